/*
 * Robolectric tests of the ld SDK's device probes: emulator traits, /proc/net/tcp line parsing,
 * last known location, image loading with its cache, and network type and address. Each test
 * starts after TestSupport.reset with the Robolectric application. It changes one shadowed service
 * or build value at a time and checks the probes before and after each change.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.PhoneInfoUtil;
import com.ld.sdk.security.EmulatorDetector;
import com.ld.sdk.security.EmulatorTraits;
import com.ld.sdk.security.TcpEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void emulatorTraitsEachWithAndWithout() {
        // Each trait is asserted false on the default environment first, so each later true comes
        // from the one value changed just before it.
        assertFalse(EmulatorTraits.hasEmulatorApps(app));
        PackageInfo emulatorApp = new PackageInfo();
        emulatorApp.packageName = "com.bluestacks.home";
        // Installing a package under that name through the shadow package manager is enough for
        // both hasEmulatorApps and the combined isEmulator to report true.
        shadowOf(app.getPackageManager()).installPackage(emulatorApp);
        assertTrue(EmulatorTraits.hasEmulatorApps(app));
        assertTrue(EmulatorDetector.isEmulator(app));

        assertFalse(EmulatorTraits.hasEmulatorBuild());
        // Each override stays for the rest of this test, so later checks run with the earlier
        // traits still set; each assert looks only at its own trait.
        ShadowBuild.setFingerprint("generic/sdk_gphone/generic:11/RSR1/1:userdebug/dev-keys");
        assertTrue(EmulatorTraits.hasEmulatorBuild());

        assertFalse(EmulatorTraits.hasEmulatorProperties());
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(EmulatorTraits.hasEmulatorProperties());

        assertFalse(EmulatorTraits.hasEmulatorHardware());
        ShadowBuild.setHardware("ranchu");
        assertTrue(EmulatorTraits.hasEmulatorHardware());
    }

    @Test
    public void tcpEntriesOfRealProcNetTcpLines() throws Exception {
        // The line starts with spaces, so the split on \W+ yields a leading empty token, and
        // colons split too. That makes fields[3] the local port "1F90", which is 8080 in hex, and
        // fields[4] the remote address "00000000", which is 0.
        TcpEntry listener = TcpEntry.parse(
                "   0: 0100007F:1F90 00000000:0000 0A 00000000:00000000 00:00000000 00000000  0 0 1 1".split("\\W+"));
        assertEquals(8080, listener.localPort);
        assertEquals(0, listener.remoteAddress);
        TcpEntry connected = TcpEntry.parse(
                "   1: 0100007F:0052 0100007F:C350 01 00000000:00000000 00:00000000 00000000  0 0 2 1".split("\\W+"));
        assertEquals(82, connected.localPort);
        // Here the local port "0052" parses to 82 and the remote address "0100007F" to the long
        // 0x0100007F.
        assertEquals(0x0100007FL, connected.remoteAddress);

        // Reads the machine's own /proc/net/tcp, so the host must have that file; subList skips
        // the header line, and each entry's port must match the hex of its fourth field.
        List<String> lines = Files.readAllLines(Paths.get("/proc/net/tcp"));
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split("\\W+");
            TcpEntry entry = TcpEntry.parse(fields);
            assertEquals(Integer.parseInt(fields[3], 16), entry.localPort);
        }
    }

    @Test
    public void locationWithAndWithoutALastKnownFix() {
        // The permission is granted before both calls, so the only difference between them is
        // whether a last known GPS fix exists.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("0,0", PhoneInfoUtil.getLocation(app));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The expected text is latitude, a comma, then longitude, each as Java prints the double.
        assertEquals("31.25,121.5", PhoneInfoUtil.getLocation(app));
    }

    @Test
    public void loadImageDownloadsThePictureThenUsesItsCache() throws Exception {
        // try-with-resources closes the file server when the test ends, even when an assert fails.
        try (FileServer files = new FileServer()) {
            files.put("avatar.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ld_close.png")));
            ImageView first = new ImageView(app);
            ApiClient.getInstance(app).loadImage(files.url("avatar.png"), first);
            // Loading is asynchronous, so the test idles until the view has a drawable instead of
            // asserting at once.
            TestSupport.idleUntil("the picture", () -> first.getDrawable() != null);
            assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());

            ImageView second = new ImageView(app);
            ApiClient.getInstance(app).loadImage(files.url("avatar.png"), second);
            TestSupport.idleUntil("the cached picture", () -> second.getDrawable() != null);
            // The second view must get the very same Bitmap and the server must have seen one
            // request, so the second load comes from the cache.
            assertSame(((BitmapDrawable) first.getDrawable()).getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
            assertEquals(1, files.requests.get());
            // Waits until no thread runs code of a nested or anonymous class of ApiClient, so no
            // loader is still working when the server closes.
            TestSupport.idleUntil("the loading threads to end their task", () -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(ApiClient.class.getName() + "$"))));
        }
    }

    @Test
    public void networkOfAWifiOnlyOrAMobileDevice() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing mobile and registering the current active info as Wi-Fi gives a Wi-Fi-only
        // device.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, cm.getActiveNetworkInfo());
        assertTrue(PhoneInfoUtil.checkNetworkState(app));
        assertEquals("3", PhoneInfoUtil.getNet(app));
        assertEquals("wifi", PhoneInfoUtil.getNetType(app));

        NetworkInfo umts = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, umts);
        // The UMTS info is both the mobile entry and the active network, so the mobile case is
        // what the probes read.
        shadowOf(cm).setActiveNetworkInfo(umts);
        assertEquals("1", PhoneInfoUtil.getNet(app));
        assertEquals("3G", PhoneInfoUtil.getNetType(app));
        // Only the subtype of the same active info changes, so the new codes show that the probes
        // read the subtype on each call.
        shadowOf(umts).setSubType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2", PhoneInfoUtil.getNet(app));
        assertEquals("2G", PhoneInfoUtil.getNetType(app));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on without any connection, and GetHostIp must still return something
        // other than the all-zero address.
        wifi.setWifiEnabled(true);
        assertNotEquals("Wi-Fi on but not connected", "0.0.0.0", PhoneInfoUtil.GetHostIp(app));
    }
}
