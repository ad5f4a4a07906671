/*
 * Holds a static table: int fields whose values run from 0 to 74, and int arrays of 1 to 75
 * entries whose values are large positive ints. The class declares no methods, so all behaviour
 * lies with the code that reads these fields. Nothing here ties a given field to a given array
 * beyond the numbers themselves. None of the fields is final, so none is a compile-time constant:
 * readers fetch the current value from this class at run time rather than having it copied into
 * their own code.
 */
package unnamed;

// Resource attribute id arrays and the index constants into them.
public final class ResourceIds3 {
  /**
   * resIdh (0) through resIdz (18), followed by resIdA (19) through resIdI (27), form one unbroken
   * run from 0 to 27. That is 28 values, the same count as the entries in resIdsG.
   */
  public static int resIdA = 19;

  /**
   * The value 13 is also held by resIda0, and many values repeat across fields (0 alone is held by
   * well over a dozen). A search for a number therefore finds several fields, so trace a use by
   * the field name rather than by its value.
   */
  public static int resIdA0 = 13;

  public static int resIdA1 = 2;

  public static int resIdA2 = 2;

  public static int resIdA3 = 1;

  public static int resIdA5 = 3;

  /**
   * The 6-suffixed values climb to 74 at resIdR6. Any value of 42 or more lies past the end of
   * every array here except resIdsw5, which alone has 75 entries (last index 74). The next longest
   * array, resIdsn0, has 42.
   */
  public static int resIdA6 = 55;

  public static int resIdB = 20;

  public static int resIdB0 = 14;

  public static int resIdB2 = 3;

  public static int resIdB5 = 4;

  public static int resIdB6 = 56;

  public static int resIdC = 21;

  public static int resIdC0 = 15;

  public static int resIdC2 = 4;

  /**
   * A value of 0 selects the first entry, which every array here has, since the shortest arrays
   * hold exactly one value. A larger value stays in range only for arrays at least one entry
   * longer than that value.
   */
  public static int resIdC3 = 0;

  public static int resIdC5 = 5;

  public static int resIdC6 = 57;

  public static int resIdD = 22;

  public static int resIdD0 = 16;

  public static int resIdD2 = 5;

  public static int resIdD3 = 1;

  public static int resIdD4 = 0;

  public static int resIdD5 = 6;

  public static int resIdD6 = 58;

  public static int resIdE = 23;

  public static int resIdE0 = 17;

  public static int resIdE2 = 7;

  public static int resIdE4 = 1;

  public static int resIdE5 = 7;

  public static int resIdE6 = 59;

  public static int resIdF = 24;

  public static int resIdF0 = 18;

  public static int resIdF2 = 8;

  public static int resIdF4 = 2;

  public static int resIdF5 = 8;

  public static int resIdF6 = 60;

  public static int resIdG = 25;

  public static int resIdG0 = 19;

  public static int resIdG2 = 9;

  public static int resIdG3 = 0;

  public static int resIdG4 = 3;

  public static int resIdG5 = 9;

  public static int resIdG6 = 61;

  public static int resIdH = 26;

  public static int resIdH0 = 20;

  public static int resIdH1 = 0;

  public static int resIdH2 = 10;

  public static int resIdH3 = 1;

  public static int resIdH4 = 4;

  public static int resIdH5 = 10;

  public static int resIdH6 = 62;

  public static int resIdI = 27;

  public static int resIdI0 = 21;

  public static int resIdI1 = 1;

  public static int resIdI3 = 2;

  public static int resIdI4 = 5;

  public static int resIdI5 = 11;

  /**
   * The 6-suffixed values go from 62 at resIdH6 straight to 65 here; no field in the class holds
   * 63 or 64.
   */
  public static int resIdI6 = 65;

  public static int resIdJ0 = 22;

  public static int resIdJ1 = 2;

  public static int resIdJ2 = 0;

  public static int resIdJ3 = 3;

  public static int resIdJ4 = 6;

  public static int resIdJ5 = 12;

  public static int resIdJ6 = 66;

  public static int resIdK0 = 23;

  public static int resIdK1 = 3;

  public static int resIdK2 = 1;

  public static int resIdK3 = 4;

  public static int resIdK4 = 7;

  public static int resIdK5 = 13;

  public static int resIdK6 = 67;

  public static int resIdL0 = 24;

  public static int resIdL1 = 4;

  public static int resIdL2 = 2;

  public static int resIdL4 = 8;

  public static int resIdL5 = 14;

  public static int resIdL6 = 68;

  public static int resIdM0 = 25;

  public static int resIdM1 = 5;

  public static int resIdM2 = 3;

  public static int resIdM3 = 0;

  public static int resIdM4 = 9;

  public static int resIdM5 = 15;

  public static int resIdM6 = 69;

  /**
   * resIdN through resIdZ take 0 to 12 in letter order, thirteen consecutive values. resIdd,
   * resIde and resIdf repeat the start of that pattern with 0, 1 and 2.
   */
  public static int resIdN = 0;

  public static int resIdN0 = 26;

  public static int resIdN1 = 6;

  public static int resIdN2 = 4;

  public static int resIdN3 = 1;

  public static int resIdN5 = 16;

  public static int resIdN6 = 70;

  public static int resIdO = 1;

  public static int resIdO0 = 27;

  public static int resIdO2 = 5;

  public static int resIdO3 = 2;

  public static int resIdO4 = 0;

  public static int resIdO5 = 17;

  public static int resIdO6 = 71;

  public static int resIdP = 2;

  public static int resIdP0 = 28;

  public static int resIdP1 = 0;

  public static int resIdP2 = 6;

  public static int resIdP5 = 18;

  public static int resIdP6 = 72;

  public static int resIdQ = 3;

  public static int resIdQ0 = 29;

  public static int resIdQ1 = 1;

  public static int resIdQ2 = 7;

  public static int resIdQ4 = 0;

  public static int resIdQ5 = 19;

  public static int resIdQ6 = 73;

  public static int resIdR = 4;

  public static int resIdR0 = 30;

  public static int resIdR1 = 2;

  public static int resIdR2 = 8;

  public static int resIdR3 = 0;

  public static int resIdR5 = 20;

  public static int resIdR6 = 74;

  public static int resIdS = 5;

  public static int resIdS0 = 31;

  public static int resIdS1 = 3;

  public static int resIdS2 = 9;

  public static int resIdS3 = 1;

  public static int resIdS5 = 21;

  public static int resIdT = 6;

  public static int resIdT0 = 32;

  public static int resIdT1 = 4;

  public static int resIdT3 = 2;

  public static int resIdT4 = 0;

  public static int resIdT5 = 22;

  /**
   * The 6-suffixed values restart here: resIdT6, resIdU6 and resIdV6 hold 0, 1 and 2, while
   * resIdb6 holds 30. The suffix alone therefore does not fix a range.
   */
  public static int resIdT6 = 0;

  public static int resIdU = 7;

  public static int resIdU0 = 33;

  public static int resIdU1 = 5;

  public static int resIdU2 = 0;

  public static int resIdU3 = 3;

  public static int resIdU4 = 1;

  public static int resIdU5 = 23;

  public static int resIdU6 = 1;

  public static int resIdV = 8;

  public static int resIdV0 = 34;

  public static int resIdV1 = 6;

  public static int resIdV2 = 1;

  public static int resIdV3 = 4;

  public static int resIdV4 = 2;

  public static int resIdV5 = 24;

  public static int resIdV6 = 2;

  public static int resIdW = 9;

  public static int resIdW0 = 35;

  public static int resIdW1 = 7;

  public static int resIdW2 = 2;

  public static int resIdW4 = 3;

  public static int resIdW5 = 25;

  public static int resIdX = 10;

  public static int resIdX0 = 36;

  public static int resIdX1 = 8;

  public static int resIdX2 = 3;

  public static int resIdX4 = 4;

  public static int resIdX5 = 26;

  public static int resIdY = 11;

  public static int resIdY0 = 37;

  public static int resIdY1 = 9;

  public static int resIdY2 = 4;

  public static int resIdY4 = 5;

  public static int resIdY5 = 27;

  public static int resIdZ = 12;

  /**
   * resIdZ0 is 39, skipping 38 after resIdY0 holds 37; the value 38 is held by resIdj6 instead.
   */
  public static int resIdZ0 = 39;

  public static int resIdZ1 = 10;

  public static int resIdZ2 = 5;

  public static int resIdZ4 = 6;

  public static int resIdZ5 = 28;

  public static int resIda0 = 13;

  /**
   * resIda1 and resIdb1 hold 40 and 41, well above the other 1-suffixed fields, which stay within
   * 0 to 10. Index 41 fits only resIdsn0 (as its last entry) and resIdsw5, while 40 also fits
   * resIdsA4.
   */
  public static int resIda1 = 40;

  public static int resIda2 = 11;

  public static int resIda3 = 6;

  public static int resIda5 = 7;

  public static int resIda6 = 29;

  public static int resIdb0 = 14;

  public static int resIdb1 = 41;

  public static int resIdb2 = 12;

  public static int resIdb3 = 7;

  public static int resIdb4 = 0;

  public static int resIdb5 = 8;

  public static int resIdb6 = 30;

  public static int resIdc0 = 15;

  public static int resIdc2 = 13;

  public static int resIdc3 = 11;

  public static int resIdc5 = 9;

  public static int resIdc6 = 31;

  public static int resIdd = 0;

  public static int resIdd0 = 16;

  public static int resIdd2 = 14;

  public static int resIdd3 = 12;

  public static int resIdd5 = 10;

  public static int resIdd6 = 32;

  public static int resIde = 1;

  public static int resIde0 = 17;

  public static int resIde2 = 15;

  public static int resIde5 = 11;

  public static int resIde6 = 33;

  public static int resIdf = 2;

  public static int resIdf0 = 18;

  public static int resIdf1 = 0;

  public static int resIdf2 = 16;

  public static int resIdf3 = 0;

  public static int resIdf4 = 0;

  public static int resIdf5 = 12;

  public static int resIdf6 = 34;

  public static int resIdg0 = 19;

  public static int resIdg1 = 1;

  public static int resIdg2 = 17;

  public static int resIdg3 = 1;

  public static int resIdg5 = 13;

  public static int resIdg6 = 35;

  public static int resIdh = 0;

  public static int resIdh0 = 20;

  public static int resIdh2 = 18;

  public static int resIdh3 = 2;

  public static int resIdh5 = 14;

  public static int resIdh6 = 36;

  public static int resIdi = 1;

  public static int resIdi0 = 21;

  public static int resIdi1 = 0;

  public static int resIdi2 = 19;

  public static int resIdi3 = 3;

  public static int resIdi5 = 15;

  public static int resIdi6 = 37;

  public static int resIdj = 2;

  public static int resIdj0 = 22;

  public static int resIdj1 = 1;

  public static int resIdj2 = 21;

  public static int resIdj3 = 4;

  public static int resIdj4 = 0;

  public static int resIdj5 = 16;

  public static int resIdj6 = 38;

  public static int resIdk = 3;

  public static int resIdk0 = 24;

  public static int resIdk1 = 2;

  public static int resIdk2 = 22;

  public static int resIdk3 = 6;

  public static int resIdk4 = 1;

  public static int resIdk5 = 17;

  public static int resIdk6 = 39;

  public static int resIdl = 4;

  public static int resIdl2 = 23;

  public static int resIdl3 = 7;

  public static int resIdl4 = 2;

  public static int resIdl5 = 18;

  public static int resIdl6 = 40;

  public static int resIdm = 5;

  /**
   * The lowercase 0-suffixed fields change course here. Up to resIdk0 they climb from 13 to 24;
   * then resIdm0 and resIdo0 both hold 0, and the run continues 1, 3, 4 and on up to 12 at
   * resIdz0, skipping 2.
   */
  public static int resIdm0 = 0;

  public static int resIdm3 = 8;

  public static int resIdm4 = 3;

  public static int resIdm5 = 19;

  public static int resIdm6 = 41;

  public static int resIdn = 6;

  public static int resIdn2 = 0;

  public static int resIdn3 = 9;

  public static int resIdn4 = 4;

  public static int resIdn5 = 20;

  public static int resIdn6 = 42;

  public static int resIdo = 7;

  public static int resIdo0 = 0;

  public static int resIdo2 = 1;

  public static int resIdo3 = 10;

  public static int resIdo4 = 5;

  public static int resIdo5 = 21;

  public static int resIdo6 = 43;

  public static int resIdp = 8;

  public static int resIdp0 = 1;

  public static int resIdp2 = 2;

  public static int resIdp4 = 6;

  public static int resIdp5 = 22;

  public static int resIdp6 = 44;

  public static int resIdq = 9;

  public static int resIdq0 = 3;

  public static int resIdq1 = 0;

  public static int resIdq2 = 3;

  public static int resIdq4 = 7;

  public static int resIdq5 = 23;

  public static int resIdq6 = 45;

  public static int resIdr = 10;

  public static int resIdr0 = 4;

  public static int resIdr1 = 1;

  public static int resIdr2 = 4;

  public static int resIdr3 = 0;

  public static int resIdr4 = 8;

  public static int resIdr5 = 24;

  public static int resIdr6 = 46;

  public static int resIds = 11;

  public static int resIds0 = 5;

  public static int resIds2 = 5;

  public static int resIds3 = 1;

  public static int resIds4 = 9;

  public static int resIds5 = 25;

  public static int resIds6 = 47;

  public static int resIdt = 12;

  public static int resIdt0 = 6;

  public static int resIdt3 = 2;

  public static int resIdt5 = 26;

  public static int resIdt6 = 48;

  public static int resIdu = 13;

  public static int resIdu0 = 7;

  public static int resIdu1 = 0;

  public static int resIdu2 = 0;

  public static int resIdu3 = 3;

  public static int resIdu6 = 49;

  public static int resIdv = 14;

  public static int resIdv0 = 8;

  public static int resIdv2 = 2;

  public static int resIdv4 = 2;

  public static int resIdv5 = 0;

  public static int resIdv6 = 50;

  public static int resIdw = 15;

  public static int resIdw0 = 9;

  public static int resIdw2 = 4;

  public static int resIdw3 = 0;

  public static int resIdw4 = 3;

  public static int resIdw6 = 51;

  public static int resIdx = 16;

  public static int resIdx0 = 10;

  public static int resIdx2 = 7;

  public static int resIdx3 = 1;

  public static int resIdx4 = 4;

  public static int resIdx5 = 0;

  public static int resIdx6 = 52;

  public static int resIdy = 17;

  public static int resIdy0 = 11;

  public static int resIdy1 = 0;

  public static int resIdy4 = 5;

  public static int resIdy5 = 1;

  public static int resIdy6 = 53;

  public static int resIdz = 18;

  public static int resIdz0 = 12;

  public static int resIdz1 = 1;

  public static int resIdz2 = 1;

  public static int resIdz3 = 0;

  public static int resIdz4 = 6;

  public static int resIdz5 = 2;

  public static int resIdz6 = 54;

  /**
   * Every array in the class lists its values in strictly ascending order. Any values in the lower
   * range (around 16.8 million) come ahead of those in the upper range (around 2.13 billion); here
   * three lower values precede six upper ones. Inserting or removing an entry shifts every later
   * position by one, so any index that pointed past the change would then select a different
   * value.
   */
  public static int[] resIdsA = {
    16842964, 16843919, 16844096, 2130969072, 2130969104, 2130969459,
    2130969460, 2130969461, 2130969913
  };

  public static int[] resIdsB = {
    2130969901, 2130969902, 2130969906, 2130969907
  };

  public static int[] resIdsC = {
    2130969455, 2130969456, 2130969457
  };

  /**
   * resIdsG holds 28 entries. From index 2 the values rise by one up to index 7 (2130968670 to
   * 2130968675), but 2130968676 is absent. Index 8 therefore holds 2130968677, and adding the
   * index to a base only works up to index 7.
   */
  public static int[] resIdsG = {
    2130968646, 2130968660, 2130968670, 2130968671, 2130968672, 2130968673,
    2130968674, 2130968675, 2130968677, 2130968678, 2130968679, 2130968680,
    2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
    2130968687, 2130969279, 2130969280, 2130969378, 2130969554, 2130969558,
    2130969668, 2130969670, 2130970176, 2130970177
  };

  /**
   * resIdsJ holds 16 entries: one lower-range value followed by fifteen upper-range ones.
   */
  public static int[] resIdsJ = {
    16843065, 2130969262, 2130969305, 2130969308, 2130969313, 2130969569,
    2130969835, 2130969837, 2130970125, 2130970128, 2130970145, 2130970188,
    2130970194, 2130970196, 2130970197, 2130970198
  };

  /**
   * The value 2130969072 sits at index 2 here but at index 3 in resIdsA, and it also recurs in
   * resIdso1, resIdss1, resIdsO1, resIdsX3, resIdsZ3, resIdsg4 and resIdsC4. A shared value sits
   * at its own position in each array, so an index taken from one array does not select the same
   * value in another.
   */
  public static int[] resIdsK = {
    2130968621, 2130968668, 2130969072, 2130969138, 2130969139,
    2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
    2130969266, 2130969564, 2130969657, 2130969682, 2130969684,
    2130969685, 2130969766
  };

  public static int[] resIdsL = {
    16843072, 2130968936, 2130969326, 2130969811, 2130969822
  };

  /**
   * resIdsM (25 entries) and resIdsu4 (8 entries) share their first five values, so indices 0 to 4
   * select the same numbers in both. From index 5 they differ: 2130968697 here against 2130968982
   * there.
   */
  public static int[] resIdsM = {
    16843039, 16843040, 16843840, 2130968668, 2130968696, 2130968697,
    2130968698, 2130968699, 2130968700, 2130968701, 2130968703, 2130968704,
    2130968705, 2130968706, 2130969248, 2130969492, 2130969493, 2130969494,
    2130969682, 2130969684, 2130969685, 2130969689, 2130969811, 2130969822,
    2130969834
  };

  /**
   * The 11 values of resIdsl0 are consecutive, so the entry at index i is 2130968764 plus i. For
   * example, index 4 holds 2130968768, and index 10, the last, holds 2130968774.
   */
  public static int[] resIdsl0 = {
    2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769,
    2130968770, 2130968771, 2130968772, 2130968773, 2130968774
  };

  /**
   * resIdsn0 is the second longest array at 42 entries: seven lower-range values at indices 0 to
   * 6, then 35 upper-range ones.
   */
  public static int[] resIdsn0 = {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
    2130968788, 2130968789, 2130968793, 2130968794, 2130968797, 2130968798,
    2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805,
    2130968806, 2130968807, 2130968812, 2130968813, 2130968814, 2130968816,
    2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837,
    2130968838, 2130969090, 2130969263, 2130969283, 2130969288, 2130969775,
    2130969811, 2130969822, 2130969840, 2130970043, 2130970058
  };

  public static int[] resIdsc1 = {
    2130968787, 2130968808, 2130968809, 2130968810, 2130969808, 2130969864,
    2130969865
  };

  public static int[] resIdsd1 = {
    2130969304, 2130969307, 2130969309, 2130969311, 2130969312
  };

  public static int[] resIdse1 = {
    2130968828, 2130968831
  };

  public static int[] resIdsh1 = {
    2130968829, 2130969526, 2130969809
  };

  /**
   * resIdsl1 holds 33 entries, all in the upper range; indices 0 to 5 form the consecutive run
   * 2130968844 to 2130968849.
   */
  public static int[] resIdsl1 = {
    2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849,
    2130968977, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
    2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125,
    2130969137, 2130969206, 2130969557, 2130969790, 2130969792, 2130969914,
    2130969925, 2130969927, 2130970094, 2130970096, 2130970097, 2130970104,
    2130970105, 2130970108, 2130970111
  };

  public static int[] resIdsm1 = {
    2130969393, 2130969394
  };

  public static int[] resIdsn1 = {
    2130968668, 2130969682, 2130969689
  };

  public static int[] resIdso1 = {
    2130968843, 2130969072, 2130969127, 2130969128, 2130969263, 2130969840,
    2130969853
  };

  /**
   * resIdsp1 holds two consecutive values; resIdst1 below holds only the first of them,
   * 2130968694.
   */
  public static int[] resIdsp1 = {
    2130968694, 2130968695
  };

  /**
   * resIdss1 holds 17 entries. Its first value, 16842766, also opens resIdsm2, resIdst2, resIdsA4
   * and resIdsw5.
   */
  public static int[] resIdss1 = {
    16842766, 2130968668, 2130968669, 2130968710, 2130969072, 2130969090,
    2130969145, 2130969146, 2130969263, 2130969281, 2130969556, 2130969739,
    2130969775, 2130969811, 2130969822, 2130969840, 2130970169
  };

  public static int[] resIdst1 = {
    2130968694
  };

  public static int[] resIdsv1 = {
    2130968668, 2130969490, 2130969492, 2130969493, 2130969494
  };

  public static int[] resIdsw1 = {
    2130969276, 2130969464
  };

  public static int[] resIdsx1 = {
    16843017, 16843264, 2130969208
  };

  public static int[] resIdsB1 = {
    2130969490, 2130969492, 2130969493, 2130969494, 2130969682,
    2130969684, 2130969685, 2130969687, 2130969689
  };

  public static int[] resIdsC1 = {
    2130969303, 2130969310, 2130970141, 2130970143, 2130970144
  };

  public static int[] resIdsD1 = {
    2130968944, 2130968945, 2130968960, 2130969308, 2130969312
  };

  /**
   * Indices 0 to 3 of resIdsE1 are consecutive (2130968661 to 2130968664), then index 4 jumps to
   * 2130968668.
   */
  public static int[] resIdsE1 = {
    2130968661, 2130968662, 2130968663, 2130968664, 2130968668
  };

  /**
   * The six values of resIdsF1 are consecutive, from 2130969495 at index 0 up to 2130969500 at
   * index 5.
   */
  public static int[] resIdsF1 = {
    2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500
  };

  public static int[] resIdsG1 = {
    16843296, 16843916, 2130969064, 2130969859, 2130969860, 2130969861,
    2130969862
  };

  /**
   * resIdsO1 holds 24 entries. Indices 2 to 5 hold the four consecutive values 16843191 to
   * 16843194, which open resIdsI2 at indices 0 to 3.
   */
  public static int[] resIdsO1 = {
    16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237,
    2130968668, 2130968669, 2130968988, 2130969072, 2130969282, 2130969284,
    2130969286, 2130969287, 2130969289, 2130969290, 2130969678, 2130969775,
    2130969811, 2130969822, 2130969916, 2130969917, 2130970110
  };

  /**
   * resIdsm2 (6 entries) and resIdst2 (8 entries) share their first two values and also
   * 2130969315, 2130969811 and 2130969822, but at shifted positions: 2130969811 is index 4 here
   * and index 5 in resIdst2.
   */
  public static int[] resIdsm2 = {
    16842766, 16843027, 2130968744, 2130969315, 2130969811, 2130969822
  };

  public static int[] resIdst2 = {
    16842766, 16843027, 2130968786, 2130969315, 2130969808, 2130969811,
    2130969822, 2130969865
  };

  public static int[] resIdsy2 = {
    16843277, 2130968668, 2130969019, 2130969020, 2130969021, 2130969022,
    2130969663, 2130969753, 2130970214, 2130970215, 2130970216
  };

  public static int[] resIdsI2 = {
    16843191, 16843192, 16843193, 16843194, 2130969323, 2130969337,
    2130969338, 2130969345, 2130969346, 2130969351
  };

  public static int[] resIdsT2 = {
    16843237, 2130968759, 2130968788, 2130968790, 2130968791, 2130968792,
    2130968793, 2130969775, 2130969811, 2130969822, 2130969903, 2130969916,
    2130969917
  };

  /**
   * resIdse3 holds 11 entries and contains both values of resIdsv3: 2130968747 at index 5 and
   * 2130970171 at index 10. The latter is also the single value of resIdsP4.
   */
  public static int[] resIdse3 = {
    16843015, 2130968736, 2130968738, 2130968740, 2130968741, 2130968747,
    2130968779, 2130968795, 2130969092, 2130969099, 2130970171
  };

  public static int[] resIdsp3 = {
    2130969904, 2130969905
  };

  public static int[] resIdsq3 = {
    2130969039, 2130969041, 2130969042, 2130969044, 2130969380
  };

  public static int[] resIdsv3 = {
    2130968747, 2130970171
  };

  /**
   * resIdsy3 consists of just the pair 2130969811 and 2130969822, which appears side by side in
   * many arrays here. resIdsW3 holds 2130969811 without 2130969822, as its last entry.
   */
  public static int[] resIdsy3 = {
    2130969811, 2130969822
  };

  public static int[] resIdsB3 = {
    2130969016, 2130969915
  };

  /**
   * resIdsE3 is two consecutive runs: 2130970068 to 2130970071 at indices 0 to 3, and 2130970130
   * to 2130970132 at indices 4 to 6.
   */
  public static int[] resIdsE3 = {
    2130970068, 2130970069, 2130970070, 2130970071, 2130970130, 2130970131, 2130970132
  };

  public static int[] resIdsF3 = {
    16843958, 16844144, 16844159, 2130969204, 2130969463
  };

  /**
   * resIdsL3 shares its last two values with resIdsF3, where they sit at indices 2 and 4 rather
   * than 1 and 2. Its first value, 16842804, also opens resIdsn0, resIdsg4, resIdsh4, resIdsS6 and
   * resIdsW6.
   */
  public static int[] resIdsL3 = {
    16842804, 16844159, 2130969463
  };

  public static int[] resIdsP3 = {
    2130968668, 2130968830, 2130969355
  };

  public static int[] resIdsQ3 = {
    2130969484, 2130969486, 2130969657, 2130969926, 2130970095
  };

  public static int[] resIdsW3 = {
    16843093, 16843097, 16843173, 2130969105, 2130969106, 2130969107,
    2130969108, 2130969109, 2130969112, 2130969126, 2130969491, 2130969811
  };

  public static int[] resIdsX3 = {
    2130968615, 2130968668, 2130969072, 2130969277, 2130969278, 2130969285,
    2130969321, 2130969322, 2130969324, 2130969327, 2130969329, 2130969330,
    2130969334, 2130969335, 2130969336, 2130969348, 2130969349, 2130969350,
    2130969351, 2130969373, 2130969374, 2130969377, 2130969561, 2130969563
  };

  public static int[] resIdsY3 = {
    2130968842, 2130968969, 2130969104, 2130969111, 2130969113, 2130969114,
    2130969255, 2130969256, 2130969332, 2130969344, 2130969565, 2130969682,
    2130969687, 2130969689, 2130969793, 2130969811, 2130969822, 2130969923
  };

  /**
   * resIdsZ3 holds 38 entries: four lower-range values and 34 upper-range ones.
   */
  public static int[] resIdsZ3 = {
    16842931, 16842964, 16842973, 16843039, 2130968713, 2130969041,
    2130969042, 2130969062, 2130969072, 2130969087, 2130969255, 2130969322,
    2130969325, 2130969328, 2130969329, 2130969330, 2130969331, 2130969336,
    2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342,
    2130969343, 2130969347, 2130969349, 2130969351, 2130969352, 2130969563,
    2130969811, 2130969822, 2130969899, 2130969919, 2130969920, 2130969921,
    2130969922, 2130970119
  };

  /**
   * The single value of resIdsa4 is also the middle entry, index 1, of resIdsh1.
   */
  public static int[] resIdsa4 = {
    2130969526
  };

  public static int[] resIdsc4 = {
    2130969570, 2130970175
  };

  public static int[] resIdsd4 = {
    2130969316
  };

  public static int[] resIdse4 = {
    2130968702
  };

  public static int[] resIdsg4 = {
    16842804, 16843039, 16843087, 16843088, 2130968668, 2130969024,
    2130969027, 2130969072, 2130969207, 2130969264, 2130969459, 2130969460,
    2130969657, 2130969916, 2130969917, 2130970040, 2130970093
  };

  /**
   * resIdsh4 holds 29 entries. It and resIdsg4 both begin with 16842804 and both contain 16843039,
   * 16843087 and 16843088, at indices 2 to 4 here and 1 to 3 in resIdsg4.
   */
  public static int[] resIdsh4 = {
    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
    2130968633, 2130968634, 2130968650, 2130968658, 2130968668, 2130968832,
    2130968935, 2130969026, 2130969249, 2130969255, 2130969264, 2130969291,
    2130969386, 2130969749, 2130969750, 2130969799, 2130969800, 2130969801,
    2130969924, 2130969936, 2130970170, 2130970185
  };

  /**
   * resIdsi4 holds ten values from 2130968983 to 2130968993, with 2130968988 left out. Indices 0
   * to 4 equal 2130968983 plus the index, and indices 5 to 9 equal 2130968984 plus the index. The
   * missing 2130968988 appears in resIdsO1.
   */
  public static int[] resIdsi4 = {
    2130968983, 2130968984, 2130968985, 2130968986, 2130968987,
    2130968989, 2130968990, 2130968991, 2130968992, 2130968993
  };

  /**
   * Indices 0 to 6 of resIdst4 run consecutively from 2130968970 to 2130968976; indices 7 to 10
   * hold values that recur in many other arrays.
   */
  public static int[] resIdst4 = {
    2130968970, 2130968971, 2130968972, 2130968973, 2130968974,
    2130968975, 2130968976, 2130969811, 2130969822, 2130969916, 2130969917
  };

  public static int[] resIdsu4 = {
    16843039, 16843040, 16843840, 2130968668, 2130968696, 2130968982,
    2130969811, 2130969822
  };

  /**
   * resIdsA4 holds 41 entries, six in the lower range and 35 in the upper, so its last index is
   * 40.
   */
  public static int[] resIdsA4 = {
    16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968780,
    2130969252, 2130969253, 2130969372, 2130969375, 2130969571, 2130970065,
    2130970066, 2130970067, 2130970072, 2130970073, 2130970074, 2130970078,
    2130970079, 2130970080, 2130970081, 2130970082, 2130970086, 2130970087,
    2130970088, 2130970089, 2130970125, 2130970126, 2130970127, 2130970129,
    2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138,
    2130970139, 2130970140, 2130970142, 2130970144
  };

  public static int[] resIdsB4 = {
    2130969868, 2130969869, 2130969870
  };

  public static int[] resIdsC4 = {
    16843039, 2130968613, 2130968636, 2130968665, 2130968668, 2130968669,
    2130969072, 2130969552, 2130969811, 2130969822
  };

  public static int[] resIdsN4 = {
    2130970199
  };

  public static int[] resIdsP4 = {
    2130970171
  };

  /**
   * resIdsR4 is the only array whose values all lie in the lower range; it has no upper-range
   * entries at all.
   */
  public static int[] resIdsR4 = {
    16842754, 16842994, 16843087
  };

  /**
   * resIdsS4 holds 27 entries. Indices 0 to 21 run consecutively from 2130969944 to 2130969965,
   * then 2130969966 and 2130969969 are absent. As a result, index 22 holds 2130969967 and index 24
   * holds 2130969970.
   */
  public static int[] resIdsS4 = {
    2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949,
    2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955,
    2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
    2130969962, 2130969963, 2130969964, 2130969965, 2130969967, 2130969968,
    2130969970, 2130969971, 2130969972
  };

  public static int[] resIdsu5 = {
    2130970048
  };

  /**
   * resIdsw5 is the longest array at 75 entries, so its valid indices are 0 to 74. Read at 74, the
   * value of resIdR6, it yields its last entry, 2130969935; read at 55, the value of resIdA6, it
   * yields 2130969699.
   */
  public static int[] resIdsw5 = {
    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
    2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723,
    2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968994,
    2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969003,
    2130969004, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
    2130969084, 2130969085, 2130969086, 2130969093, 2130969094, 2130969095,
    2130969096, 2130969097, 2130969098, 2130969100, 2130969101, 2130969110,
    2130969258, 2130969259, 2130969260, 2130969261, 2130969269, 2130969270,
    2130969271, 2130969272, 2130969273, 2130969696, 2130969697, 2130969698,
    2130969699, 2130969700, 2130969711, 2130969712, 2130969713, 2130969735,
    2130969736, 2130969737, 2130969811, 2130969822, 2130969892, 2130969893,
    2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969933,
    2130969934, 2130969935
  };

  public static int[] resIdsS6 = {
    16842804, 2130969088, 2130969089
  };

  /**
   * resIdsW6 holds 9 entries: seven lower-range values, then 2130968668 and 2130969839. The value
   * 2130968668 also appears in more than a dozen other arrays here, at a different index in most
   * of them.
   */
  public static int[] resIdsW6 = {
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
    2130968668, 2130969839
  };
}
