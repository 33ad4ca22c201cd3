/*
 * Drives plug-in installation end to end under Robolectric, using a helper that writes zip files
 * holding one service-mapping XML entry. The first test drops two such files into the pending
 * folder and runs the singleton's init. It pumps the main looper until the listener reports, then
 * checks the installed names and versions, which services resolve and how commits treat older,
 * newer and badly named files. A second test checks version parsing from file names and the
 * arbitration between listed and installed plug-ins. A third test checks that cleanup handles
 * names where one is a prefix of another.
 */
package com.elrotec.framework.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.elrotec.plugable.api.extend.AExtendServiceFactory;
import com.elrotec.plugable.api.standard.ILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The plug-in framework's init in Robolectric: the plug-ins of the raw resources and the pending
 * folder installed (newest version of each), their service mapping files read, services found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkTest {

    @Test
    public void initInstallsNewestPluginsAndFindsTheirServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getDir creates or returns a private directory under the app's data folder, so init and
        // this test see the same folder.
        File pending = app.getDir("odin_plugin_pending", Context.MODE_PRIVATE);
        // newer than the raw 1.2.0, its logger mapping at version 2; older than the raw 1.0.0
        plugin(new File(pending, "odin_plugin_ability_1x3x0.apk"), "com.elrotec.plugable.api.standard.ILogger", 2,
                "com.elrotec.plugable.api.standard.LogcatLogger");
        plugin(new File(pending, "odin_plugin_ability_extend_0x9x0.apk"), "com.elrotec.plugable.api.extend.AExtendServiceFactory",
                1, "com.elrotec.plugable.api.extend.ExtendServiceFactory");

        Framework framework = Framework.getInstance();
        framework.initState = -1; // the singleton outlives earlier tests in this sandbox
        final AtomicReference<Boolean> inited = new AtomicReference<Boolean>();
        framework.init(app, new Framework.OnInitListener() {
            @Override
            public void onInit(boolean success) {
                inited.set(success);
            }
        });
        // init reports through the listener rather than on return, so the test waits on the
        // reference before asserting.
        await(inited);

        assertEquals(Boolean.TRUE, inited.get());
        List<String> loaded = new ArrayList<String>();
        for (PluginInfo info : framework.getLoadedPluginInfo()) {
            loaded.add(info.name + " " + info.version);
        }
        // Natural-order sorting keeps the check independent of the order getLoadedPluginInfo
        // returns.
        loaded.sort(null);
        // Each name keeps only its newest version: the pending 1.3.0 for ability and the raw 1.0.0
        // for extend.
        assertEquals(Arrays.asList("odin_plugin_ability 1.3.0", "odin_plugin_ability_extend 1.0.0"), loaded);
        File installed = app.getDir("odin_plugin_installed", Context.MODE_PRIVATE);
        // An installed plug-in is unpacked into a folder named by its raw name, with the mapping
        // file under meta.
        assertTrue(new File(installed, "odin_plugin_ability_1x3x0/meta/odin_service_mapping.xml").isFile());
        // The superseded raw 1.2.0 package is not left behind in the installed folder.
        assertFalse(new File(installed, "odin_plugin_ability_1x2x0.apk").exists());

        // The short name starting with a dot resolves to the ILogger that the pending package maps
        // at version 2, which is the version asked for.
        assertTrue(framework.findService(null, ".standard.ILogger", 2) instanceof ILogger);
        assertTrue(framework.isServiceAvailable(".extend.AExtendServiceFactory"));
        assertNotNull(AExtendServiceFactory.getInstance().getLocalServerService());
        // A name that no mapping declares reports as unavailable instead of throwing.
        assertFalse(framework.isServiceAvailable(".standard.IMissing"));
        // After init the application's resources are MixedResources, and a raw resource of the app
        // is still found by name with the expected identifier.
        assertTrue(app.getResources() instanceof MixedResources);
        assertEquals(0x7f060001, app.getResources().getIdentifier("odin_plugin_ability_extend_1x0x0", "raw",
                app.getPackageName()));

        // a commit keeps only a valid name newer than the activated version, for the next start
        File older = plugin(new File(app.getCacheDir(), "odin_plugin_ability_1x1x0.apk"), "x", 1, "y");
        File newer = plugin(new File(app.getCacheDir(), "odin_plugin_ability_2x0x0.apk"), "x", 1, "y");
        File invalid = plugin(new File(app.getCacheDir(), "ability.apk"), "x", 1, "y");
        final List<Boolean> committed = new ArrayList<Boolean>();
        // Each listener is expected to have run before the loop ends, since the list is checked
        // right after, in call order.
        for (File file : new File[]{older, newer, invalid}) {
            framework.commitPendingPlugin(file, new Framework.OnCommitPluginListener() {
                @Override
                public void onCommitResult(boolean result) {
                    committed.add(result);
                }
            });
        }
        // Only 2.0.0 is newer than the activated 1.3.0; 1.1.0 is older and "ability.apk" has no
        // parsable name, so both fail.
        assertEquals(Arrays.asList(false, true, false), committed);
        // Rejected files are deleted, not just ignored.
        assertFalse(older.exists() || invalid.exists());
        // The accepted file is moved into the pending folder under its own name.
        assertTrue(new File(pending, "odin_plugin_ability_2x0x0.apk").isFile());
    }

    @Test
    public void versionsAreReadFromNamesAndTheNewestIsInstalled() {
        // fetch gives null for a name without the plug-in pattern, for a .dex name when the flag
        // is set, and for a version part that is not all digits.
        assertNull(PluginDetailInfo.fetch("config", false));
        assertNull(PluginDetailInfo.fetch("odin_plugin_ability_1x2x0.dex", true));
        assertNull(PluginDetailInfo.fetch("odin_plugin_ability_1x2y0", false));
        PluginDetailInfo extend = PluginDetailInfo.fetch("odin_plugin_ability_extend_1x0x0.apk", true);
        assertEquals("odin_plugin_ability_extend", extend.getPluginName());
        // The raw name is the file name without its extension; the plug-in name also drops the
        // version segment.
        assertEquals("odin_plugin_ability_extend_1x0x0", extend.getRawName());

        PluginDetailInfo v190 = PluginDetailInfo.fetch("odin_plugin_a_1x9x0", false);
        PluginDetailInfo v1100 = PluginDetailInfo.fetch("odin_plugin_a_1x10x0", false);
        // Versions compare number by number across the x-separated parts, so 1.10.0 beats 1.9.0
        // even though "10" sorts before "9" as text. The result is the same whichever side is the
        // receiver.
        assertEquals(v1100, v190.judgeLatestVersion(v1100));
        assertEquals(v1100, v1100.judgeLatestVersion(v190));

        HashMap<String, PluginDetailInfo> installed = new HashMap<String, PluginDetailInfo>();
        installed.put("odin_plugin_a", v190);
        installed.put("odin_plugin_b", PluginDetailInfo.fetch("odin_plugin_b_3.apk", true));
        PluginVersionArbitrator arbitrator = new PluginVersionArbitrator();
        arbitrator.setDataSource(Arrays.asList(v1100, PluginDetailInfo.fetch("odin_plugin_b_2", false)),
                new ArrayList<PluginDetailInfo>(),
                Arrays.asList(PluginDetailInfo.fetch("odin_plugin_a_1x2x0.apk", true),
                        PluginDetailInfo.fetch("odin_plugin_c_1.apk", true)), installed);
        List<PluginInstallOperation> operations = arbitrator.arbitratePluginOperation();
        // Two operations come out. Plug-in a moves to 1.10.0 from the first list, which beats the
        // installed 1.9.0 and the listed 1.2.0, so the old one needs uninstalling. Plug-in c, not
        // installed at all, comes from the third list with nothing to remove. Plug-in b gets none,
        // because its installed 3 is newer than the listed 2.
        assertEquals(2, operations.size());
        assertEquals(v1100, operations.get(0).latest);
        assertTrue(operations.get(0).fromRaw() && operations.get(0).needUninstall);
        assertEquals("odin_plugin_c_1", operations.get(1).latest.getRawName());
        assertFalse(operations.get(1).fromRaw() || operations.get(1).fromAssets() || operations.get(1).needUninstall);
    }

    @Test
    public void cleaningKeepsTheNewerVersionWhoseNameStartsWithTheOlders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "installed");
        dir.mkdirs();
        // The name of version 1 is a prefix of the name of version 12. Cleaning must therefore
        // compare versions, not names: both files of 1 go and 12 stays.
        for (String name : new String[]{"odin_plugin_a_1.apk", "odin_plugin_a_1.dex", "odin_plugin_a_12.apk"}) {
            new File(dir, name).createNewFile();
        }
        new PluginCenter(app).cleanRedundantPlugins(dir);
        assertEquals(Arrays.asList("odin_plugin_a_12.apk"), Arrays.asList(dir.list()));
    }

    private static File plugin(File file, String api, int version, String impl) throws IOException {
        // The archive holds one root entry, a mapping with a single api element that names the
        // interface, its version and one implementation class.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("odin_service_mapping.xml"));
        zip.write(("<services><api name=\"" + api + "\" version=\"" + version + "\"><service>" + impl
                + "</service></api></services>").getBytes("UTF-8"));
        zip.close();
        return file;
    }

    private static void await(AtomicReference<Boolean> result) throws InterruptedException {
        // Polls for up to 10 seconds and runs pending main-looper tasks on each pass so callbacks
        // posted there can run. On timeout it simply returns, and the caller's assertion then
        // fails on null.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
