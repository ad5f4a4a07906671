/*
 * Builds the list of Greek prefectures shown to the user as RegionUiItem values. A fixed table of
 * Prefecture records, each holding an upper-case key, a Greek name and an English name, is mapped
 * so that each item's name follows the device language. The mapped items are then ordered by
 * LocalizedNameComparator. No state changes between calls, so each call rebuilds and re-sorts the
 * list from the same table.
 */
package unnamed

import java.util.Locale

class GreekPrefectures {

    /**
     * Returns a new list on each call and never modifies the table. Because sorting runs after the
     * name is chosen, the order depends on the language: in English, Κέρκυρα is shown as Corfu and
     * sorts among the C names rather than beside the K-sounding Greek entries.
     */
    fun localizedPrefectures(): List<RegionUiItem> {
        return prefectures
            .map {
                RegionUiItem(
                    code = it.code,
                    name = if (Locale.getDefault().language == Language.ENGLISH.code) {
                        it.englishName
                    } else {
                        it.greekName
                    }
                )
            }
            .sortedWith(LocalizedNameComparator())
    }

    companion object {

        /**
         * Each entry is given in the order upper-case key, Greek display name, English display
         * name. The table follows the keys' alphabetical order, but nothing depends on that,
         * because localizedPrefectures sorts after mapping.
         */
        private val prefectures = listOf(
            Prefecture("ΑΙΤΩΛΟΑΚΑΡΝΑΝΙΑΣ", "Αιτωλοακαρνανία", "Aetolia-Acarnania"),
            Prefecture("ΑΝΑΤΟΛΙΚΗΣ ΑΤΤΙΚΗΣ", "Ανατολική Αττική", "Anatoliki Attiki"),
            Prefecture("ΑΝΔΡΟΥ", "Άνδρος", "Andros"),
            Prefecture("ΑΡΓΟΛΙΔΑΣ", "Αργολίδα", "Argolida"),
            Prefecture("ΑΡΚΑΔΙΑΣ", "Αρκαδία", "Arcadia"),
            Prefecture("ΑΡΤΑΣ", "Άρτα", "Arta"),
            Prefecture("ΑΧΑΪΑΣ", "Αχαΐα", "Achaea"),
            Prefecture("ΒΟΙΩΤΙΑΣ", "Βοιωτία", "Boeotia"),
            Prefecture(
                "ΒΟΡΕΙΟΥ ΤΟΜΕΑ ΑΘΗΝΩΝ",
                "Βόρειος Τομέας Αθηνών",
                "Vorios Tomeas Athinwn"
            ),
            Prefecture("ΓΡΕΒΕΝΩΝ", "Γρεβενά", "Grevena"),
            Prefecture("ΔΡΑΜΑΣ", "Δράμα", "Drama"),
            Prefecture("ΔΥΤΙΚΗΣ ΑΤΤΙΚΗΣ", "Δυτική Αττική", "Dytiki Attiki"),
            Prefecture(
                "ΔΥΤΙΚΟΥ ΤΟΜΕΑ ΑΘΗΝΩΝ",
                "Δυτικός Τομέας Αθηνών",
                "Dytikos Tomeas Athinwn"
            ),
            Prefecture("ΕΒΡΟΥ", "Έβρος", "Evros"),
            Prefecture("ΕΥΒΟΙΑΣ", "Εύβοια", "Euboea"),
            Prefecture("ΕΥΡΥΤΑΝΙΑΣ", "Ευρυτανία", "Evrytania"),
            Prefecture("ΖΑΚΥΝΘΟΥ", "Ζάκυνθος", "Zakynthos"),
            Prefecture("ΗΛΕΙΑΣ", "Ηλεία", "Ilia"),
            Prefecture("ΗΜΑΘΙΑΣ", "Ημαθία", "Imathia"),
            Prefecture("ΗΡΑΚΛΕΙΟΥ", "Ηράκλειο", "Heraklion"),
            Prefecture("ΘΑΣΟΥ", "Θάσος", "Thasos"),
            Prefecture("ΘΕΣΠΡΩΤΙΑΣ", "Θεσπρωτία", "Thesprotia"),
            Prefecture(
                "ΘΕΣΣΑΛΟΝΙΚΗΣ",
                "Θεσσαλονίκη",
                "Thessaloniki"
            ),
            Prefecture("ΘΗΡΑΣ", "Θήρα", "Thira"),
            Prefecture("ΙΘΑΚΗΣ", "Ιθάκη", "Ithaki"),
            Prefecture("ΙΚΑΡΙΑΣ", "Ικαρία", "Ikaria"),
            Prefecture("ΙΩΑΝΝΙΝΩΝ", "Ιωάννινα", "Ioannina"),
            Prefecture("ΚΑΒΑΛΑΣ", "Καβάλα", "Kavala"),
            Prefecture("ΚΑΛΥΜΝΟΥ", "Κάλυμνος", "Kalymnos"),
            Prefecture("ΚΑΡΔΙΤΣΑΣ", "Καρδίτσα", "Karditsa"),
            Prefecture("ΚΑΡΠΑΘΟΥ", "Κάρπαθος", "Karpathos"),
            Prefecture("ΚΑΣΤΟΡΙΑΣ", "Καστοριά", "Kastoria"),
            Prefecture("ΚΕΑΣ - ΚΥΘΝΟΥ", "Κέα-Κύθνος", "Kea-Kythnos"),
            Prefecture(
                "ΚΕΝΤΡΙΚΟΥ ΤΟΜΕΑ ΑΘΗΝΩΝ",
                "Κεντρικός Τομέας Αθηνών",
                "Kentrikos Tomeas Athinwn"
            ),
            Prefecture("ΚΕΡΚΥΡΑΣ", "Κέρκυρα", "Corfu"),
            Prefecture("ΚΕΦΑΛΛΗΝΙΑΣ", "Κεφαλληνία", "Cephalonia"),
            Prefecture("ΚΙΛΚΙΣ", "Κιλκίς", "Kilkis"),
            Prefecture("ΚΟΖΑΝΗΣ", "Κοζάνη", "Kozani"),
            Prefecture("ΚΟΡΙΝΘΙΑΣ", "Κορινθία", "Corinthia"),
            Prefecture("ΚΩ", "Κως", "Kos"),
            Prefecture("ΛΑΚΩΝΙΑΣ", "Λακωνία", "Laconia"),
            Prefecture("ΛΑΡΙΣΑΣ", "Λάρισα", "Larissa"),
            Prefecture("ΛΑΣΙΘΙΟΥ", "Λασίθι", "Lasithi"),
            Prefecture("ΛΕΣΒΟΥ", "Λέσβος", "Lesbos"),
            Prefecture("ΛΕΥΚΑΔΑΣ", "Λευκάδα", "Lefkada"),
            Prefecture("ΛΗΜΝΟΥ", "Λήμνος", "Limnos"),
            Prefecture("ΜΑΓΝΗΣΙΑΣ", "Μαγνησία", "Magnesia"),
            Prefecture("ΜΕΣΣΗΝΙΑΣ", "Μεσσηνία", "Messenia"),
            Prefecture("ΜΗΛΟΥ", "Μήλος", "Milos"),
            Prefecture("ΜΥΚΟΝΟΥ", "Μύκονος", "Mykonos"),
            Prefecture("ΝΑΞΟΥ", "Νάξος", "Naxos"),
            Prefecture("ΝΗΣΩΝ", "Δωδεκάνησα", "Dodecanese"),
            Prefecture(
                "ΝΟΤΙΟΥ ΤΟΜΕΑ ΑΘΗΝΩΝ",
                "Νότιος Τομέας Αθηνών",
                "Notios Tomeas Athinwn"
            ),
            Prefecture("ΞΑΝΘΗΣ", "Ξάνθη", "Xanthi"),
            Prefecture("ΠΑΡΟΥ", "Πάρος", "Paros"),
            Prefecture("ΠΕΙΡΑΙΩΣ", "Πειραιάς", "Piraeus"),
            Prefecture("ΠΕΛΛΑΣ", "Πέλλα", "Pella"),
            Prefecture("ΠΙΕΡΙΑΣ", "Πιερία", "Pieria"),
            Prefecture("ΠΡΕΒΕΖΑΣ", "Πρέβεζα", "Preveza"),
            Prefecture("ΡΕΘΥΜΝΟΥ", "Ρέθυμνο", "Rethymno"),
            Prefecture("ΡΟΔΟΠΗΣ", "Ροδόπη", "Rhodope"),
            Prefecture("ΡΟΔΟΥ", "Ρόδος", "Rhodes"),
            Prefecture("ΣΑΜΟΥ", "Σάμος", "Samos"),
            Prefecture("ΣΕΡΡΩΝ", "Σέρρες", "Serres"),
            Prefecture("ΣΠΟΡΑΔΩΝ", "Σποράδες", "Sporades"),
            Prefecture("ΣΥΡΟΥ", "Σύρος", "Syros"),
            Prefecture("ΤΗΝΟΥ", "Τήνος", "Tinos"),
            Prefecture("ΤΡΙΚΑΛΩΝ", "Τρίκαλα", "Trikala"),
            Prefecture("ΦΘΙΩΤΙΔΑΣ", "Φθιώτιδα", "Phthiotis"),
            Prefecture("ΦΛΩΡΙΝΑΣ", "Φλώρινα", "Florina"),
            Prefecture("ΦΩΚΙΔΑΣ", "Φωκίδα", "Phocis"),
            Prefecture("ΧΑΛΚΙΔΙΚΗΣ", "Χαλκιδική", "Chalkidiki"),
            Prefecture("ΧΑΝΙΩΝ", "Χανιά", "Chania"),
            Prefecture("ΧΙΟΥ", "Χίος", "Chios")
        )
    }

    // Orders items by their displayed name with diacritics stripped.
    class LocalizedNameComparator : Comparator<RegionUiItem> {

        override fun compare(o1: RegionUiItem, o2: RegionUiItem): Int {
            // compareValues on two strings uses String.compareTo, which orders by UTF-16 code unit
            // rather than by locale collation. Upper-case letters therefore sort before lower-case
            // ones, and Greek letters after Latin ones. For example, Achaea comes before
            // Aetolia-Acarnania because 'c' is lower than 'e'.
            return compareValues(o1.name.removeDiacritics(), o2.name.removeDiacritics())
        }
    }
}
