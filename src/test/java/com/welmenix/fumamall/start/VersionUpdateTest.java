/*
 * Tests the update flow that follows the version check on launch. The shop server publishes a
 * version, and the launched app shows a dialog, found by its update button. Pressing update starts
 * UpdataService with the package url and version. Robolectric only records started services, so
 * the tests build and start the service themselves. They then wait for its download to end in a
 * toast and, on success, an installer intent.
 */
package com.welmenix.fumamall.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welmenix.fumamall.MainActivity;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.utils.UpdataService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import shopserver.HomePages;

/** Told of a newer version on start, and the download of its package. */
public class VersionUpdateTest extends StartTestCase {

    @Test
    public void theNewVersionDialogStartsTheDownloadOfThePackage() throws Exception {
        MainActivity main = launch();
        Dialog dialog = updateDialog();
        // The server's default published version is 1.1.0, as the URL asserted below shows.
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.findViewById(R.id.tv_version_title)).getText().toString());
        click(dialog.findViewById(R.id.btn_update));
        // An optional update closes its dialog on update; the forced case below keeps it open.
        assertFalse(dialog.isShowing());

        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(UpdataService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.root() + "qdfm_app/api/files/fumamall-1.1.0.apk", start.getStringExtra("url"));
        // The recorded intent is delivered by hand, with flags 0 and startId 1, because the
        // service is not run on its own.
        Robolectric.buildService(UpdataService.class, start).create().startCommand(0, 1);
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());

        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] installer = new Intent[1];
        waitUntil(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The package is saved under the cache's update folder and handed to the installer through
        // the app's FileProvider as a content URI.
        assertEquals("content://com.welmenix.fumamall.fileprovider/update/fumamall_1.1.0.apk", installer[0].getData().toString());
        File saved = new File(app().getCacheDir(), "update/fumamall_1.1.0.apk");
        // The saved file must match the server's package byte for byte.
        assertArrayEquals(server.files.get("fumamall-1.1.0.apk"), Files.readAllBytes(saved.toPath()));
    }

    /** A package missing on the server fails the download; no installer opens. */
    @Test
    public void aMissingPackageSaysTheDownloadFailed() {
        // Removed before launch, so the dialog's url names a package the server no longer has.
        server.files.remove("fumamall-1.1.0.apk");
        MainActivity main = launch();
        click(updateDialog().findViewById(R.id.btn_update));
        Robolectric.buildService(UpdataService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        // Published before launch so that the version check on start sees 1.2.0 as forced.
        HomePages.publishVersion(server, "1.2.0", true);
        MainActivity main = launch();
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_delete).getVisibility());
        // Back and touches outside cannot close it either.
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.findViewById(R.id.btn_update));
        assertEquals("1.2.0", shadowOf(main).getNextStartedService().getStringExtra("version"));
        // The forced dialog stays up after update is pressed, while the download starts.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelOnAnOptionalUpdateClosesTheDialogWithoutDownloading() {
        MainActivity main = launch();
        Dialog dialog = updateDialog();
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        // Null means cancel started no service.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void noDialogWhenTheInstalledVersionIsTheLatest() {
        // Publishes the version the test name calls installed, so the check finds nothing newer.
        HomePages.publishVersion(server, "1.0.0", false);
        MainActivity main = launch();
        // the home tab fills after several round trips, each started after the version request
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recycle)).getAdapter().getItemCount() > 2);
        assertNull(findUpdateDialog());
    }

    /** Waits for the version answer's dialog. */
    private static Dialog updateDialog() {
        waitUntil(() -> findUpdateDialog() != null);
        // Looked up again because the waiting lambda cannot hand back the dialog it saw.
        return findUpdateDialog();
    }

    private static Dialog findUpdateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs already dismissed, so only one still showing with
            // an update button counts.
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_update) != null) {
                return dialog;
            }
        }
        return null;
    }
}
