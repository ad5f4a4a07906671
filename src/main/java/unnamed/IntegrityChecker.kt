/*
 * Decides whether the app is running in a trusted environment and throws IntegrityException if
 * not. verifyIntegrity is the only public entry point and runs the checks in a fixed short-circuit
 * order: signing certificate, emulator system properties, Build fields and file artifacts,
 * installed packages, native methods in the app's own classes, then libraries mapped into the
 * process. Every string the checks need is stored as a byte table and turned into a String with
 * UTF-8 where it is used. Most checks catch their own exceptions, log them through Timber and
 * report false, so an unreadable source counts as a pass. The only state is the Context, so each
 * call repeats every check from scratch.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.core.content.ContextCompat
import dalvik.system.DexFile
import gr.dorberen.store.ui.splash.security.model.IntegrityException
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.InputStream
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.util.HashSet
import java.util.Locale
import timber.log.Timber

/**
 * The Context is used for the package manager, the permission check and this app's package name;
 * nothing else is stored between calls, so one instance can be reused.
 */
class IntegrityChecker(private val context: Context) {

    // ── 1. INTEGRITY CHECK DEFINITIONS ───────────────────────────────

    private val encodedDataPath = arrayOf(
        byteArrayOf(
            47.toB(), 100.toB(), 97.toB(), 116.toB(), 97.toB(), 47.toB(), 108.toB(), 111.toB(),
            99.toB(), 97.toB(), 108.toB(), 47.toB(), 116.toB(), 109.toB(), 112.toB(), 47.toB(),
            102.toB(), 114.toB(), 105.toB(), 100.toB(), 97.toB(), 45.toB(), 115.toB(), 101.toB(),
            114.toB(), 118.toB(), 101.toB(), 114.toB()
        )
    )
    /**
     * Matched case-sensitively as a substring of the library paths collected by
     * hasHookingLibraryMaps, as is encodedGadgetLib.
     */
    private val encodedFridaAgent = byteArrayOf(
        102.toB(), 114.toB(), 105.toB(), 100.toB(), 97.toB(), 45.toB(), 97.toB(), 103.toB(),
        101.toB(), 110.toB(), 116.toB(), 45.toB(), 54.toB(), 52.toB(), 46.toB(), 115.toB(),
        111.toB()
    )
    private val encodedGadgetLib = byteArrayOf(
        108.toB(), 105.toB(), 98.toB(), 102.toB(), 114.toB(), 105.toB(), 100.toB(), 97.toB(), 45.toB(),
        103.toB(), 97.toB(), 100.toB(), 103.toB(), 101.toB(), 116.toB(), 46.toB(), 115.toB(), 111.toB()
    )
    /**
     * This table and encodedFrida are the only entries that hasHookingLibraryMaps matches with
     * ignoreCase.
     */
    private val encodedLibFrida = byteArrayOf(
        76.toB(), 73.toB(), 66.toB(), 70.toB(), 82.toB(), 73.toB(), 68.toB(), 65.toB()
    )
    private val encodedFrida = byteArrayOf(
        102.toB(), 114.toB(), 105.toB(), 100.toB(), 97.toB()
    )
    /**
     * Compared for exact equality with installed package names in hasSuspiciousPackage.
     */
    private val encodedXposedPackage = byteArrayOf(
        100.toB(), 101.toB(), 46.toB(), 114.toB(), 111.toB(), 98.toB(), 118.toB(), 46.toB(),
        97.toB(), 110.toB(), 100.toB(), 114.toB(), 111.toB(), 105.toB(), 100.toB(), 46.toB(),
        120.toB(), 112.toB(), 111.toB(), 115.toB(), 101.toB(), 100.toB(), 46.toB(), 105.toB(),
        110.toB(), 115.toB(), 116.toB(), 97.toB(), 108.toB(), 108.toB(), 101.toB(), 114.toB()
    )
    /**
     * Used two ways: exact package-name equality in hasSuspiciousPackage and a substring test on
     * mapped library paths in hasHookingLibraryMaps.
     */
    private val encodedSubstratePackage = byteArrayOf(
        99.toB(), 111.toB(), 109.toB(), 46.toB(), 115.toB(), 97.toB(), 117.toB(), 114.toB(),
        105.toB(), 107.toB(), 46.toB(), 115.toB(), 117.toB(), 98.toB(), 115.toB(), 116.toB(),
        114.toB(), 97.toB(), 116.toB(), 101.toB()
    )
    private val encodedXposedJar = byteArrayOf(
        88.toB(), 112.toB(), 111.toB(), 115.toB(), 101.toB(), 100.toB(), 66.toB(), 114.toB(),
        105.toB(), 100.toB(), 103.toB(), 101.toB(), 46.toB(), 106.toB(), 97.toB(), 114.toB()
    )
    /**
     * Used in three tests: a substring of the CPU files in hasEmulatorCpuDriver, exact equality
     * with Build.HARDWARE, and a substring of a system property value in hasEmulatorSystemProps.
     */
    private val encodedGoldfish = byteArrayOf(
        103.toB(), 111.toB(), 108.toB(), 100.toB(), 102.toB(), 105.toB(), 115.toB(), 104.toB()
    )
    /**
     * Passed whole as the property key to getSystemProperty, as is encodedProductModelPrefix; no
     * prefix matching is done with either.
     */
    private val encodedHardwarePrefix = byteArrayOf(
        114.toB(), 111.toB(), 46.toB(), 104.toB(), 97.toB(), 114.toB(), 100.toB(), 119.toB(),
        97.toB(), 114.toB(), 101.toB()
    )
    private val encodedProductModelPrefix = byteArrayOf(
        114.toB(), 111.toB(), 46.toB(), 112.toB(), 114.toB(), 111.toB(), 100.toB(), 117.toB(),
        99.toB(), 116.toB(), 46.toB(), 109.toB(), 111.toB(), 100.toB(), 101.toB(), 108.toB()
    )
    /**
     * Each Build field is lowercased with the default locale before this substring test, so the
     * match ignores case on the field side only.
     */
    private val encodedNox = byteArrayOf(
        110.toB(), 111.toB(), 120.toB()
    )
    /**
     * Tested as a MODEL substring and as an exact PRODUCT value; the PRODUCT equality appears
     * twice in hasEmulatorBuildProps.
     */
    private val encodedGoogleSdk = byteArrayOf(
        103.toB(), 111.toB(), 111.toB(), 103.toB(), 108.toB(), 101.toB(), 95.toB(), 115.toB(),
        100.toB(), 107.toB()
    )
    private val encodedGeneric = byteArrayOf(
        103.toB(), 101.toB(), 110.toB(), 101.toB(), 114.toB(), 105.toB(), 99.toB()
    )
    /**
     * Only existence matters for this and the other socket, pipe and file tables given to
     * anyPathExists; their contents are never read.
     */
    private val encodedGenydSocketPath = byteArrayOf(
        47.toB(), 100.toB(), 101.toB(), 118.toB(), 47.toB(), 115.toB(), 111.toB(), 99.toB(), 107.toB(),
        101.toB(), 116.toB(), 47.toB(), 103.toB(), 101.toB(), 110.toB(), 121.toB(), 100.toB()
    )
    private val encodedBasebandSocketPath = byteArrayOf(
        47.toB(), 100.toB(), 101.toB(), 118.toB(), 47.toB(), 115.toB(), 111.toB(), 99.toB(), 107.toB(),
        101.toB(), 116.toB(), 47.toB(), 98.toB(), 97.toB(), 115.toB(), 101.toB(), 98.toB(), 97.toB(), 110.toB(), 100.toB(), 95.toB(),
        103.toB(), 101.toB(), 110.toB(), 121.toB(), 100.toB()
    )
    private val encodedFstabAndy = byteArrayOf(
        102.toB(), 115.toB(), 116.toB(), 97.toB(), 98.toB(), 46.toB(), 97.toB(), 110.toB(), 100.toB(), 121.toB()
    )
    private val encodedFstabNox = byteArrayOf(
        102.toB(), 115.toB(), 116.toB(), 97.toB(), 98.toB(), 46.toB(), 110.toB(), 111.toB(), 120.toB()
    )
    private val encodedUeventAndyPath = byteArrayOf(
        117.toB(), 101.toB(), 118.toB(), 101.toB(), 110.toB(), 116.toB(), 100.toB(), 46.toB(), 97.toB(), 110.toB(),
        100.toB(), 121.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedInitNoxPath = byteArrayOf(
        105.toB(), 110.toB(), 105.toB(), 116.toB(), 46.toB(), 110.toB(), 111.toB(), 120.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedUeventNoxPath = byteArrayOf(
        117.toB(), 101.toB(), 118.toB(), 101.toB(), 110.toB(), 116.toB(), 100.toB(), 46.toB(), 110.toB(), 111.toB(), 120.toB(), 46.toB(), 114.toB(),
        99.toB()
    )
    private val encodedQemudSocketPath = byteArrayOf(
        47.toB(), 100.toB(), 101.toB(), 118.toB(), 47.toB(), 115.toB(), 111.toB(), 99.toB(), 107.toB(), 101.toB(), 116.toB(),
        47.toB(), 113.toB(), 101.toB(), 109.toB(), 117.toB(), 100.toB()
    )
    private val encodedQemuPipePath = byteArrayOf(
        47.toB(), 100.toB(), 101.toB(), 118.toB(), 47.toB(), 113.toB(), 101.toB(), 109.toB(), 117.toB(), 95.toB(),
        112.toB(), 105.toB(), 112.toB(), 101.toB()
    )
    private val encodedUeventAndroidX86Path = byteArrayOf(
        117.toB(), 101.toB(), 118.toB(), 101.toB(), 110.toB(), 116.toB(), 100.toB(), 46.toB(), 97.toB(), 110.toB(),
        100.toB(), 114.toB(), 111.toB(), 105.toB(), 100.toB(), 95.toB(), 120.toB(), 56.toB(), 54.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedX86Prop = byteArrayOf(
        120.toB(), 56.toB(), 54.toB(), 46.toB(), 112.toB(), 114.toB(), 111.toB(), 112.toB()
    )
    private val encodedUeventTtVmPath = byteArrayOf(
        117.toB(), 101.toB(), 118.toB(), 101.toB(), 110.toB(), 116.toB(), 100.toB(), 46.toB(), 116.toB(), 116.toB(), 86.toB(),
        77.toB(), 95.toB(), 120.toB(), 56.toB(), 54.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedInitTtVmPath = byteArrayOf(
        105.toB(), 110.toB(), 105.toB(), 116.toB(), 46.toB(), 116.toB(), 116.toB(), 86.toB(), 77.toB(), 95.toB(), 120.toB(),
        56.toB(), 54.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedFstabTtVm = byteArrayOf(
        102.toB(), 115.toB(), 116.toB(), 97.toB(), 98.toB(), 46.toB(), 116.toB(), 116.toB(), 86.toB(),
        77.toB(), 95.toB(), 120.toB(), 56.toB(), 54.toB()
    )
    private val encodedFstabVbox = byteArrayOf(
        102.toB(), 115.toB(), 116.toB(), 97.toB(), 98.toB(), 46.toB(), 118.toB(), 98.toB(), 111.toB(), 120.toB(), 56.toB(), 54.toB()
    )
    private val encodedInitVboxPath = byteArrayOf(
        105.toB(), 110.toB(), 105.toB(), 116.toB(), 46.toB(), 118.toB(), 98.toB(), 111.toB(), 120.toB(),
        56.toB(), 54.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedUeventVboxPath = byteArrayOf(
        117.toB(), 101.toB(), 118.toB(), 101.toB(), 110.toB(), 116.toB(), 100.toB(), 46.toB(), 118.toB(), 98.toB(), 111.toB(), 120.toB(),
        56.toB(), 54.toB(), 46.toB(), 114.toB(), 99.toB()
    )
    private val encodedUnknown = byteArrayOf(
        117.toB(), 110.toB(), 107.toB(), 110.toB(), 111.toB(), 119.toB(), 110.toB()
    )
    private val encodedDroid4x = byteArrayOf(
        100.toB(), 114.toB(), 111.toB(), 105.toB(), 100.toB(), 52.toB(), 120.toB()
    )
    /**
     * Matched case-sensitively as a substring of Build.MODEL, as is encodedAndroidSdkBuilt.
     */
    private val encodedEmulatorName = byteArrayOf(
        69.toB(), 109.toB(), 117.toB(), 108.toB(), 97.toB(), 116.toB(), 111.toB(), 114.toB()
    )
    private val encodedAndroidSdkBuilt = byteArrayOf(
        65.toB(), 110.toB(), 100.toB(), 114.toB(), 111.toB(), 105.toB(), 100.toB(), 32.toB(), 83.toB(), 68.toB(), 75.toB(),
        32.toB(), 98.toB(), 117.toB(), 105.toB(), 108.toB(), 116.toB(), 32.toB(), 102.toB(), 111.toB(), 114.toB(), 32.toB(),
        120.toB(), 56.toB(), 54.toB()
    )
    private val encodedGenymotion = byteArrayOf(
        71.toB(), 101.toB(), 110.toB(), 121.toB(), 109.toB(), 111.toB(), 116.toB(), 105.toB(), 111.toB(), 110.toB()
    )
    private val encodedVbox86 = byteArrayOf(
        118.toB(), 98.toB(), 111.toB(), 120.toB(), 56.toB(), 54.toB()
    )
    private val encodedSdk = byteArrayOf(
        115.toB(), 100.toB(), 107.toB()
    )
    private val encodedSdkX86 = byteArrayOf(
        115.toB(), 100.toB(), 107.toB(), 95.toB(), 120.toB(), 56.toB(), 54.toB()
    )
    private val encodedVbox86p = byteArrayOf(
        118.toB(), 98.toB(), 111.toB(), 120.toB(), 56.toB(), 54.toB(), 112.toB()
    )
    /**
     * hasHookingLibraryMaps joins this, the process id and encodedMapsSuffix into one path string.
     */
    private val encodedProcPrefix = byteArrayOf(
        47.toB(), 112.toB(), 114.toB(), 111.toB(), 99.toB(), 47.toB()
    )
    private val encodedMapsSuffix = byteArrayOf(
        47.toB(), 109.toB(), 97.toB(), 112.toB(), 115.toB()
    )
    /**
     * A maps line is kept only if it ends with this or encodedJarSuffix.
     */
    private val encodedSoSuffix = byteArrayOf(
        46.toB(), 115.toB(), 111.toB()
    )
    private val encodedJarSuffix = byteArrayOf(
        46.toB(), 106.toB(), 97.toB(), 114.toB()
    )
    /**
     * Every occurrence is removed from the package name to form the class-name prefix in
     * hasNativeHookMethods.
     */
    private val encodedDebugSuffix = byteArrayOf(
        46.toB(), 100.toB(), 101.toB(), 98.toB(), 117.toB(), 103.toB()
    )
    /**
     * Both this and encodedCpuInfoPath are read by hasEmulatorCpuDriver, which scans at most their
     * first 1024 bytes.
     */
    private val encodedTtyDriversPath = byteArrayOf(
        47.toB(), 112.toB(), 114.toB(), 111.toB(), 99.toB(), 47.toB(), 116.toB(), 116.toB(), 121.toB(), 47.toB(), 100.toB(), 114.toB(), 105.toB(), 118.toB(), 101.toB(), 114.toB(), 115.toB()
    )
    private val encodedCpuInfoPath = byteArrayOf(
        47.toB(), 112.toB(), 114.toB(), 111.toB(), 99.toB(), 47.toB(), 99.toB(), 112.toB(), 117.toB(), 105.toB(), 110.toB(), 102.toB(), 111.toB()
    )
    /**
     * Loaded by name in getSystemProperty; encodedGetMethodName is looked up on it with one String
     * parameter.
     */
    private val encodedSystemPropertiesClass = byteArrayOf(
        97.toB(), 110.toB(), 100.toB(), 114.toB(), 111.toB(), 105.toB(), 100.toB(), 46.toB(), 111.toB(), 115.toB(), 46.toB(), 83.toB(), 121.toB(), 115.toB(), 116.toB(), 101.toB(), 109.toB(), 80.toB(), 114.toB(), 111.toB(), 112.toB(), 101.toB(), 114.toB(), 116.toB(), 105.toB(), 101.toB(), 115.toB()
    )
    /**
     * The algorithm name given to MessageDigest.getInstance in sha1Hex.
     */
    private val encodedSha1Name = byteArrayOf(
        83.toB(), 72.toB(), 65.toB(), 49.toB()
    )
    /**
     * A netcfg output line must contain one of this, encodedTunl0 or encodedEth0 and also
     * encodedEmulatorIpAddress to count as a hit.
     */
    private val encodedWlan0 = byteArrayOf(
        119.toB(), 108.toB(), 97.toB(), 110.toB(), 48.toB()
    )
    private val encodedTunl0 = byteArrayOf(
        116.toB(), 117.toB(), 110.toB(), 108.toB(), 48.toB()
    )
    private val encodedEth0 = byteArrayOf(
        101.toB(), 116.toB(), 104.toB(), 48.toB()
    )
    private val encodedEmulatorIpAddress = byteArrayOf(
        49.toB(), 48.toB(), 46.toB(), 48.toB(), 46.toB(), 50.toB(), 46.toB(), 49.toB(), 53.toB()
    )

    /**
     * The command started by hasVirtualNetworkInterface; encodedBinDirPath is its working
     * directory.
     */
    private val encodedNetcfgPath = byteArrayOf(
        47.toB(), 115.toB(), 121.toB(), 115.toB(), 116.toB(), 101.toB(), 109.toB(), 47.toB(), 98.toB(), 105.toB(), 110.toB(), 47.toB(), 110.toB(), 101.toB(), 116.toB(), 99.toB(), 102.toB(), 103.toB()
    )

    private val encodedBinDirPath = byteArrayOf(
        47.toB(), 115.toB(), 121.toB(), 115.toB(), 116.toB(), 101.toB(), 109.toB(), 47.toB(), 98.toB(), 105.toB(), 110.toB(), 47.toB()
    )

    private val encodedAndroid = byteArrayOf(
        97.toB(), 110.toB(), 100.toB(), 114.toB(), 111.toB(), 105.toB(), 100.toB()
    )

    private val encodedGetMethodName = byteArrayOf(
        103.toB(), 101.toB(), 116.toB()
    )

    /**
     * Unlike most tables, the flavour tables are decoded once at construction;
     * matchesKnownSignature compares each with a fixed literal, so the chosen hash list is the
     * same on every call.
     */
    private val prodFlavor = String(byteArrayOf(
        112.toB(), 114.toB(), 111.toB(), 100.toB()
    ), Charsets.UTF_8)
    private val prodIntunesFlavor = String(byteArrayOf(
        112.toB(), 114.toB(), 111.toB(), 100.toB(), 105.toB(), 110.toB(), 116.toB(), 117.toB(), 110.toB(), 101.toB(), 115.toB()
    ), Charsets.UTF_8)
    private val intunesFlavor = String(byteArrayOf(
        105.toB(), 110.toB(), 116.toB(), 117.toB(), 110.toB(), 101.toB(), 115.toB()
    ), Charsets.UTF_8)
    private val intunes2Flavor = String(byteArrayOf(
        105.toB(), 110.toB(), 116.toB(), 117.toB(), 110.toB(), 101.toB(), 115.toB(), 50.toB()
    ), Charsets.UTF_8)
    private val sbIntunesFlavor = String(byteArrayOf(
        115.toB(), 98.toB(), 105.toB(), 110.toB(), 116.toB(), 117.toB(), 110.toB(), 101.toB(), 115.toB()
    ), Charsets.UTF_8)

    private val encodedEmulatorImsi = byteArrayOf(
        51.toB(), 49.toB(), 48.toB(), 50.toB(), 54.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(),
        48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB()
    )
    private val encodedZeroDeviceId = byteArrayOf(
        48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB(),
        48.toB(), 48.toB(), 48.toB(), 48.toB(), 48.toB()
    )
    private val encodedKnownDeviceId = byteArrayOf(
        101.toB(), 50.toB(), 49.toB(), 56.toB(), 51.toB(), 51.toB(), 50.toB(), 51.toB(), 53.toB(), 98.toB(),
        54.toB(), 101.toB(), 101.toB(), 102.toB(), 49.toB(), 48.toB()
    )
    private val encodedSequentialDeviceId = byteArrayOf(
        48.toB(), 49.toB(), 50.toB(), 51.toB(), 52.toB(), 53.toB(), 54.toB(), 55.toB(), 56.toB(), 57.toB(),
        49.toB(), 50.toB(), 51.toB(), 52.toB(), 53.toB()
    )
    /**
     * The one class name that hasNativeHookMethods skips even when it starts with the app's
     * package prefix.
     */
    private val encodedHashinatorClass = byteArrayOf(
        103.toB(), 114.toB(), 46.toB(), 111.toB(), 112.toB(), 97.toB(), 112.toB(), 46.toB(), 115.toB(), 116.toB(),
        111.toB(), 114.toB(), 101.toB(), 46.toB(), 100.toB(), 111.toB(), 109.toB(), 97.toB(), 105.toB(), 110.toB(),
        46.toB(), 98.toB(), 101.toB(), 116.toB(), 116.toB(), 105.toB(), 110.toB(), 103.toB(), 46.toB(), 112.toB(),
        108.toB(), 97.toB(), 121.toB(), 46.toB(), 101.toB(), 110.toB(), 116.toB(), 105.toB(), 116.toB(), 121.toB(),
        46.toB(), 72.toB(), 97.toB(), 115.toB(), 104.toB(), 105.toB(), 110.toB(), 97.toB(), 116.toB(), 111.toB(),
        114.toB()
    )

    /**
     * Keeps the low 8 bits of the Int, so every table entry becomes one byte.
     */
    private fun Int.toB() = this.toByte()

    /**
     * Writes two uppercase hex digits per byte, high nibble first, so the output is twice as long
     * as the input; for example byte -1 masks to 255 and gives "FF", and 10 gives "0A".
     */
    private fun toHexString(bytes: ByteArray): String {
        val hexChars = "0123456789ABCDEF"
        val hexArray = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF undoes sign extension; without it a negative byte would shift into
            // a negative index.
            val v = bytes[j].toInt() and 0xFF
            hexArray[j * 2] = hexChars[v ushr 4]
            hexArray[j * 2 + 1] = hexChars[v and 0x0F]
        }
        return String(hexArray)
    }

    // ── 2. FILE-PATH RESOLUTION HELPER ──────────────────────────────

    private fun anyPathExists(targets: Array<String>): Boolean {
        // Stops at the first path that exists and returns false for an empty array; a path the
        // process is not allowed to see also counts as absent.
        return targets.any { File(it).exists() }
    }

    /**
     * Runs a command that lists network interfaces and looks for one line naming both an interface
     * and a specific address; without the INTERNET permission it returns false without running
     * anything.
     */
    private fun hasVirtualNetworkInterface(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            val routeBuilder = kotlin.text.StringBuilder()
            try {
                // Standard error is merged into standard output, so error text is scanned along
                // with the listing.
                val process = ProcessBuilder(String(encodedNetcfgPath, Charsets.UTF_8))
                    .directory(File(String(encodedBinDirPath, Charsets.UTF_8)))
                    .redirectErrorStream(true)
                    .start()
                val inputStream: InputStream = process.inputStream
                val buffer = ByteArray(1024)
                while (inputStream.read(buffer) != -1) {
                    routeBuilder.append(String(buffer, Charsets.UTF_8))
                }
                inputStream.close()
            } catch (ignored: Exception) {
            }
            val netIfConfigOutput = routeBuilder.toString()

            if (!TextUtils.isEmpty(netIfConfigOutput)) {
                // Splitting on newlines and then dropping trailing empty entries matches the
                // result of Java's String.split; a trailing newline would otherwise leave an empty
                // last line.
                val lines = netIfConfigOutput
                    .split("\n".toRegex())
                    .asReversed().dropWhile { it.isEmpty() }.asReversed()
                    .toMutableList()
                for (line in lines) {
                    // Both parts are needed: an interface table alone or the address table alone
                    // does not count.
                    if ((line.contains(String(encodedWlan0, Charsets.UTF_8)) ||
                                line.contains(String(encodedTunl0, Charsets.UTF_8)) ||
                                line.contains(String(encodedEth0, Charsets.UTF_8))) &&
                        line.contains(String(encodedEmulatorIpAddress, Charsets.UTF_8))
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Reads the two files in order and returns true if the first 1024 bytes of either contain
     * encodedGoldfish; a missing or unreadable file is skipped.
     */
    private fun hasEmulatorCpuDriver(): Boolean {
        val targets = arrayOf(
            File(String(encodedTtyDriversPath, Charsets.UTF_8)),
            File(String(encodedCpuInfoPath, Charsets.UTF_8))
        )
        for (target in targets) {
            if (target.exists() && target.canRead()) {
                // The buffer starts zero-filled, so after a short read the unused tail decodes to
                // NUL characters, which cannot match the search text.
                val dataArray = ByteArray(1024)
                try {
                    val fis = FileInputStream(target)
                    fis.read(dataArray)
                    fis.close()
                } catch (e: Exception) {
                    Timber.tag(IntegrityChecker::class.simpleName.toString()).e(e)
                }
                val data = String(dataArray, Charsets.UTF_8)
                if (data.contains(String(encodedGoldfish, Charsets.UTF_8))) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs the artifact checks from cheapest to costliest: path-existence tests first, then the
     * CPU file read, then a process spawn, ending with a final batch of path tests. The first
     * check that fires returns true and skips the rest.
     */
    private fun hasEmulatorArtifacts(): Boolean {
        if (anyPathExists(arrayOf(String(encodedGenydSocketPath, Charsets.UTF_8), String(encodedBasebandSocketPath, Charsets.UTF_8)))) {
            return true
        }
        val dataPathArray = Array(encodedDataPath.size) { i -> String(encodedDataPath[i], Charsets.UTF_8) }
        if (anyPathExists(dataPathArray)) {
            return true
        }
        if (anyPathExists(arrayOf(String(encodedFstabAndy, Charsets.UTF_8), String(encodedUeventAndyPath, Charsets.UTF_8)))) {
            return true
        }
        if (anyPathExists(arrayOf(String(encodedFstabNox, Charsets.UTF_8), String(encodedInitNoxPath, Charsets.UTF_8), String(encodedUeventNoxPath, Charsets.UTF_8)))) {
            return true
        }
        if (hasEmulatorCpuDriver()) {
            return true
        }
        if (anyPathExists(arrayOf(String(encodedQemudSocketPath, Charsets.UTF_8), String(encodedQemuPipePath, Charsets.UTF_8)))) {
            return true
        }
        if (hasVirtualNetworkInterface()) {
            return true
        }
        if (anyPathExists(arrayOf(
                String(encodedUeventAndroidX86Path, Charsets.UTF_8), String(encodedX86Prop, Charsets.UTF_8),
                String(encodedUeventTtVmPath, Charsets.UTF_8), String(encodedInitTtVmPath, Charsets.UTF_8),
                String(encodedFstabTtVm, Charsets.UTF_8), String(encodedFstabVbox, Charsets.UTF_8),
                String(encodedInitVboxPath, Charsets.UTF_8), String(encodedUeventVboxPath, Charsets.UTF_8)
            ))) {
            return true
        }
        return false
    }

    /**
     * Hashes each certificate the package manager reports for this app and returns true if any
     * hash is in the accepted list; a null signature array or any exception gives false, which
     * makes verifyIntegrity throw.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private fun matchesKnownSignature(): Boolean {
        try {
            val signatures = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures ?: emptyArray()

            for (item in signatures) {
                // sha1Hex yields 40 uppercase hex characters, the same form the signatureHash
                // methods return, so a plain string comparison is enough.
                val shaSignature = sha1Hex(item.toByteArray())
                // Accepted signing-certificate hashes depend on the build flavour ("prod" here)
                val knownHashes: List<String> = when {
                    "prod" == prodFlavor -> listOf(signatureHash1(), signatureHash2())
                    "prod" == prodIntunesFlavor -> listOf(signatureHash4())
                    "prod" == intunesFlavor || "prod" == intunes2Flavor -> listOf(signatureHash3())
                    "prod" == sbIntunesFlavor -> listOf(signatureHash5())
                    else -> listOf(signatureHash6())
                }
                // A single matching certificate is enough, even if other certificates are present.
                if (knownHashes.contains(shaSignature)) {
                    return true
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    /**
     * Returns true at the first Build field that matches one of the fixed patterns; these fields
     * need no I/O, so the method does not catch exceptions.
     */
    private fun hasEmulatorBuildProps(): Boolean {
        return when {
            Build.FINGERPRINT.startsWith(String(encodedGeneric, Charsets.UTF_8)) -> true
            Build.FINGERPRINT.startsWith(String(encodedUnknown, Charsets.UTF_8)) -> true
            Build.MODEL.contains(String(encodedGoogleSdk, Charsets.UTF_8)) -> true
            Build.MODEL.lowercase(Locale.getDefault()).contains(String(encodedDroid4x, Charsets.UTF_8)) -> true
            Build.MODEL.contains(String(encodedEmulatorName, Charsets.UTF_8)) -> true
            Build.MODEL.contains(String(encodedAndroidSdkBuilt, Charsets.UTF_8)) -> true
            Build.MANUFACTURER.contains(String(encodedGenymotion, Charsets.UTF_8)) -> true
            Build.HARDWARE == String(encodedGoldfish, Charsets.UTF_8) -> true
            Build.HARDWARE == String(encodedVbox86, Charsets.UTF_8) -> true
            Build.PRODUCT == String(encodedSdk, Charsets.UTF_8) -> true
            Build.PRODUCT == String(encodedGoogleSdk, Charsets.UTF_8) -> true
            Build.PRODUCT == String(encodedSdkX86, Charsets.UTF_8) -> true
            Build.PRODUCT == String(encodedVbox86p, Charsets.UTF_8) -> true
            Build.BOARD.lowercase(Locale.getDefault()).contains(String(encodedNox, Charsets.UTF_8)) -> true
            Build.BOOTLOADER.lowercase(Locale.getDefault()).contains(String(encodedNox, Charsets.UTF_8)) -> true
            Build.HARDWARE.lowercase(Locale.getDefault()).contains(String(encodedNox, Charsets.UTF_8)) -> true
            Build.PRODUCT.lowercase(Locale.getDefault()).contains(String(encodedNox, Charsets.UTF_8)) -> true
            Build.SERIAL.lowercase(Locale.getDefault()).contains(String(encodedNox, Charsets.UTF_8)) -> true
            // Both BRAND and DEVICE must start with encodedGeneric; either one alone does not
            // count.
            Build.BRAND.startsWith(String(encodedGeneric, Charsets.UTF_8)) && Build.DEVICE.startsWith(String(encodedGeneric, Charsets.UTF_8)) -> true
            String(encodedGoogleSdk, Charsets.UTF_8) == Build.PRODUCT -> true
            else -> false
        }
    }

    /**
     * Only packages the platform lets this app see appear in the installed list; an exception from
     * the package manager is not caught here and leaves verifyIntegrity.
     */
    private fun hasSuspiciousPackage(): Boolean {
        return context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA).any { item ->
            item.packageName == String(encodedXposedPackage, Charsets.UTF_8) || item.packageName == String(encodedSubstratePackage, Charsets.UTF_8)
        }
    }

    /**
     * Collects the file names of .so and .jar mappings listed in this process's maps file and
     * checks each one against the hooking-library tables; any exception is logged and gives false.
     */
    private fun hasHookingLibraryMaps(): Boolean {
        try {
            val suspectLibs = HashSet<String>()
            val pid = Process.myPid()
            // With a process id of 1234 the path is encodedProcPrefix, then "1234", then
            // encodedMapsSuffix.
            val fileName = "${String(encodedProcPrefix, Charsets.UTF_8)}$pid${String(encodedMapsSuffix, Charsets.UTF_8)}"

            val reader = BufferedReader(FileReader(fileName))
            var line = reader.readLine()
            while (line != null) {
                if (line.endsWith(String(encodedSoSuffix, Charsets.UTF_8)) || line.endsWith(String(encodedJarSuffix, Charsets.UTF_8))) {
                    // Takes the text after the last space; when a line has no space, lastIndexOf
                    // gives -1, so the whole line is kept.
                    val str = line.substring(line.lastIndexOf(" ") + 1)
                    // The HashSet removes duplicates, since one library is usually mapped in
                    // several regions.
                    suspectLibs.add(str)
                }
                line = reader.readLine()
            }

            for (entry in suspectLibs) {
                if (entry.contains(String(encodedSubstratePackage, Charsets.UTF_8)) ||
                    entry.contains(String(encodedXposedJar, Charsets.UTF_8)) ||
                    entry.contains(String(encodedFridaAgent, Charsets.UTF_8)) ||
                    entry.contains(String(encodedGadgetLib, Charsets.UTF_8)) ||
                    entry.contains(String(encodedLibFrida, Charsets.UTF_8), ignoreCase = true) ||
                    entry.contains(String(encodedFrida, Charsets.UTF_8), ignoreCase = true)) {
                    return true
                }
            }
            reader.close()

        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    /**
     * Looks in this app's own classes for any method declared native. It reads class names from
     * the dex file of each installed app whose process name equals this package name, keeps those
     * starting with the package name minus encodedDebugSuffix, loads each one and checks its
     * declared methods.
     */
    private fun hasNativeHookMethods(): Boolean {
        val installedApps = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        val debugSuffix = String(encodedDebugSuffix, Charsets.UTF_8)

        var basePkg = context.packageName
        if (basePkg != null && basePkg.contains(debugSuffix)) {
            // replace removes every occurrence, not just a trailing one; for a package "a.b" +
            // debugSuffix the prefix becomes "a.b".
            basePkg = basePkg.replace(debugSuffix, "") // context.packageName without .debug
        }

        for (app in installedApps) {
            // Compares against the full package name, suffix included, while the class filter
            // below uses basePkg.
            if (app.processName != context.packageName) continue

            val classNames = HashSet<String>()
            try {
                val apkPath = app.sourceDir
                val dexFile = DexFile(apkPath)

                val entries = dexFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    classNames.add(entry)
                }
                dexFile.close()
            } catch (e: Exception) {
                // If the dex file cannot be opened, the name set stays empty and that app
                // contributes no classes.
                Timber.e(e)
            }

            for (className in classNames) {
                if (basePkg != null && className.startsWith(basePkg) && className != String(encodedHashinatorClass, Charsets.UTF_8)) {
                    try {
                        // The one-argument Class.forName initializes the class, so static
                        // initializers of every scanned class run as a side effect; a load failure
                        // is logged and the class is skipped.
                        val clazz = Class.forName(className)
                        for (method in clazz.declaredMethods) {
                            // Returns at the first native method found; classes later in the set
                            // are not checked.
                            if (Modifier.isNative(method.modifiers)) {
                                return true
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
        return false
    }

    /**
     * The three emulator checks short-circuit in this order, so hasEmulatorArtifacts, the
     * costliest, runs only when the property and Build checks both pass.
     */
    private fun isCompromised(): Boolean {
        return hasEmulatorSystemProps() || hasEmulatorBuildProps() || hasEmulatorArtifacts()
    }

    /**
     * Reads two system properties: one must contain encodedGoldfish, the other must equal
     * encodedSdk exactly. Both are read before the OR, so an exception from either one loses both
     * results and the method returns false.
     */
    private fun hasEmulatorSystemProps(): Boolean {
        try {
            val isGoldfish = getSystemProperty(String(encodedHardwarePrefix, Charsets.UTF_8))
                .contains(String(encodedGoldfish, Charsets.UTF_8))
            val isSdkX86 = getSystemProperty(String(encodedProductModelPrefix, Charsets.UTF_8)) == String(encodedSdk, Charsets.UTF_8)
            return isGoldfish || isSdkX86
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    private fun sha1Hex(sig: ByteArray): String {
        // The digest is 20 bytes, which toHexString turns into 40 characters.
        val md = MessageDigest.getInstance(String(encodedSha1Name, Charsets.UTF_8))
        md.update(sig)
        val digest = md.digest()
        return toHexString(digest)
    }

    /**
     * Calls the static property getter through reflection; the receiver argument to invoke is
     * ignored for static methods, and any reflection or cast failure propagates to
     * hasEmulatorSystemProps.
     */
    @SuppressLint("PrivateApi")
    @Throws(Exception::class)
    private fun getSystemProperty(name: String): String {
        val clazz = Class.forName(String(encodedSystemPropertiesClass, Charsets.UTF_8))
        val method = clazz.getMethod(String(encodedGetMethodName, Charsets.UTF_8), String::class.java)
        return method.invoke(clazz, name) as String
    }

    /**
     * Each signatureHash method builds a new 40-character string on every call;
     * matchesKnownSignature calls them once for each certificate it checks.
     */
    private fun signatureHash1(): String {
        return String(byteArrayOf(
            68.toB(), 56.toB(), 49.toB(), 48.toB(), 52.toB(), 51.toB(), 53.toB(), 68.toB(), 50.toB(),
            70.toB(), 70.toB(), 66.toB(), 48.toB(), 53.toB(), 49.toB(), 49.toB(), 68.toB(), 51.toB(),
            48.toB(), 55.toB(), 51.toB(), 56.toB(), 48.toB(), 48.toB(), 67.toB(), 68.toB(), 70.toB(),
            70.toB(), 50.toB(), 69.toB(), 66.toB(), 50.toB(), 66.toB(), 57.toB(), 66.toB(), 70.toB(),
            54.toB(), 52.toB(), 55.toB(), 57.toB()
        ), Charsets.UTF_8)
    }

    private fun signatureHash2(): String {
        return String(byteArrayOf(
            52.toB(), 68.toB(), 51.toB(), 69.toB(), 50.toB(), 49.toB(), 53.toB(), 55.toB(), 50.toB(),
            53.toB(), 55.toB(), 57.toB(), 55.toB(), 69.toB(), 57.toB(), 69.toB(), 48.toB(), 53.toB(),
            54.toB(), 56.toB(), 57.toB(), 65.toB(), 54.toB(), 48.toB(), 51.toB(), 68.toB(), 54.toB(),
            49.toB(), 50.toB(), 54.toB(), 56.toB(), 65.toB(), 66.toB(), 54.toB(), 49.toB(), 68.toB(),
            57.toB(), 65.toB(), 68.toB(), 70.toB()
        ), Charsets.UTF_8)
    }

    private fun signatureHash3(): String {
        return String(byteArrayOf(
            70.toB(), 70.toB(), 69.toB(), 65.toB(), 50.toB(), 52.toB(), 53.toB(), 50.toB(), 69.toB(),
            51.toB(), 57.toB(), 65.toB(), 68.toB(), 57.toB(), 67.toB(), 55.toB(), 56.toB(), 53.toB(),
            49.toB(), 52.toB(), 50.toB(), 54.toB(), 57.toB(), 65.toB(), 65.toB(), 56.toB(), 55.toB(),
            51.toB(), 65.toB(), 68.toB(), 66.toB(), 52.toB(), 55.toB(), 49.toB(), 53.toB(), 53.toB(),
            55.toB(), 70.toB(), 70.toB(), 55.toB()
        ), Charsets.UTF_8)
    }

    private fun signatureHash4(): String {
        return String(byteArrayOf(
            52.toB(), 50.toB(), 57.toB(), 53.toB(), 69.toB(), 70.toB(), 51.toB(), 56.toB(), 51.toB(),
            65.toB(), 48.toB(), 54.toB(), 53.toB(), 48.toB(), 52.toB(), 49.toB(), 52.toB(), 53.toB(),
            48.toB(), 70.toB(), 51.toB(), 51.toB(), 52.toB(), 53.toB(), 66.toB(), 69.toB(), 54.toB(),
            51.toB(), 67.toB(), 65.toB(), 51.toB(), 68.toB(), 53.toB(), 54.toB(), 67.toB(), 53.toB(),
            54.toB(), 54.toB(), 49.toB(), 48.toB()
        ), Charsets.UTF_8)
    }

    private fun signatureHash5(): String {
        return String(byteArrayOf(
            51.toB(), 68.toB(), 55.toB(), 57.toB(), 49.toB(), 52.toB(), 49.toB(), 52.toB(), 68.toB(),
            49.toB(), 51.toB(), 51.toB(), 69.toB(), 69.toB(), 50.toB(), 66.toB(), 70.toB(), 51.toB(),
            54.toB(), 49.toB(), 48.toB(), 51.toB(), 69.toB(), 57.toB(), 69.toB(), 54.toB(), 69.toB(),
            52.toB(), 49.toB(), 55.toB(), 55.toB(), 67.toB(), 68.toB(), 48.toB(), 67.toB(), 54.toB(),
            65.toB(), 51.toB(), 68.toB(), 53.toB()
        ), Charsets.UTF_8)
    }

    private fun signatureHash6(): String {
        return String(byteArrayOf(
            68.toB(), 54.toB(), 69.toB(), 50.toB(), 56.toB(), 48.toB(), 67.toB(), 67.toB(), 54.toB(),
            68.toB(), 66.toB(), 51.toB(), 57.toB(), 66.toB(), 57.toB(), 65.toB(), 70.toB(), 57.toB(),
            66.toB(), 66.toB(), 50.toB(), 52.toB(), 49.toB(), 53.toB(), 66.toB(), 55.toB(), 67.toB(),
            66.toB(), 68.toB(), 54.toB(), 53.toB(), 54.toB(), 56.toB(), 55.toB(), 54.toB(), 69.toB(),
            52.toB(), 66.toB(), 57.toB(), 68.toB()
        ), Charsets.UTF_8)
    }

    /**
     * Each check runs only if all earlier checks passed: signature, then emulator checks, then
     * installed packages, native methods and mapped libraries. A signature mismatch throws before
     * any file, process or class-loading work starts. The call can start a process, read files and
     * load every class of the app package, so it is expensive, and package-manager exceptions from
     * hasSuspiciousPackage or hasNativeHookMethods can escape it in place of IntegrityException.
     */
    @Throws(IntegrityException::class)
    fun verifyIntegrity() {
        if (!matchesKnownSignature() || isCompromised() || hasSuspiciousPackage() || hasNativeHookMethods() || hasHookingLibraryMaps()) {
            throw IntegrityException(LocalizedMessage.ErrorMessages)
        }
    }
}
