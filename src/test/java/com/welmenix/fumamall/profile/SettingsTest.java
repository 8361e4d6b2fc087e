/*
 * Drives the settings screen reached from the my tab's other entry; each test starts from
 * openOther, so the same seeded user is logged in and OtherActivity is built first. The cache test
 * fills the cache with a known size and reads the cleared size from the dialog. The version tests
 * go on to the update screen, then either to the new-version dialog and the download service it
 * starts, or to the history page the test server serves.
 */
package com.welmenix.fumamall.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.my.activity.OtherActivity;
import com.welmenix.fumamall.feature.my.activity.VersionListActivity;
import com.welmenix.fumamall.feature.my.activity.VersionUpdateAct;
import com.welmenix.fumamall.utils.UpdataService;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** Cache and versions (the service number and agreement pages are in my/FeedbackTest). */
public class SettingsTest extends ProfileTestCase {

    /** Clearing shows the size cleared; the cache is then empty. */
    @Test
    public void clearsTheAppCache() throws Exception {
        OtherActivity other = openOther();
        // Both cache directories are emptied first so that only the 2048 bytes written below are
        // counted; 2048 / 1024 gives the 2.00KB expected.
        empty(other.getCacheDir());
        empty(other.getExternalCacheDir());
        File junk = new File(other.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        click(other, R.id.ll_clear);
        assertEquals("已成功清除2.00KB", text(latestDialog(), R.id.tv_tips));
        assertFalse(junk.exists());
        // Dismisses the first dialog so that latestDialog reads the second clear's dialog; the
        // cache now holds nothing, so that dialog reports 0B.
        click(latestDialog().findViewById(R.id.tv_commit));
        click(other, R.id.ll_clear);
        assertEquals("已成功清除0B", text(latestDialog(), R.id.tv_tips));
    }

    /** The server has a newer version; the dialog offers it and starts the download. */
    @Test
    public void checksForANewVersion() {
        OtherActivity other = openOther();
        click(other, R.id.ll_update);
        VersionUpdateAct update = open(VersionUpdateAct.class);
        assertEquals("示例应用V1.0.0", text(update, R.id.tv_version));
        // Counting the dialogs shown so far lets dialogSince skip any dialog opened earlier and
        // find only the offer that the check brings up.
        int mark = dialogsShown();
        click(update, R.id.btn_check);
        waitUntil(() -> dialogSince(mark, R.id.tv_version_title) != null);
        View offer = dialogSince(mark, R.id.tv_version_title);
        assertEquals("发现新版本 1.1.0", text(offer, R.id.tv_version_title));
        click(offer.findViewById(R.id.btn_update));
        Intent download = shadowOf((Application) app()).getNextStartedService();
        assertEquals(UpdataService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.root() + "qdfm_app/api/files/fumamall-1.1.0.apk", download.getStringExtra("url"));
        assertEquals("1.1.0", download.getStringExtra("version"));
    }

    /** The version history page. */
    @Test
    public void readsTheVersionHistory() throws Exception {
        OtherActivity other = openOther();
        click(other, R.id.ll_update);
        VersionUpdateAct update = open(VersionUpdateAct.class);
        tapMenu(update);
        VersionListActivity history = open(VersionListActivity.class);
        assertEquals("更新记录", text(history, R.id.tv_title));
        String url = shadowOf((WebView) history.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.root() + "qdfm_app/api/v1/version/getVersions.htm", url);
        String html = page(url);
        assertTrue(html.contains("V1.1.0") && html.contains("首次发布"));
    }

    protected OtherActivity openOther() {
        myTab("13800000000");
        click(main.findViewById(R.id.tv_other));
        return open(OtherActivity.class);
    }

    private static void empty(File dir) {
        // getExternalCacheDir can return null, and listFiles returns null for a plain file or an
        // unreadable directory; either case ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                empty(child);
                // Children are emptied before they are deleted because File.delete fails on a
                // non-empty directory; the directory passed in is itself kept.
                child.delete();
            }
        }
    }
}
