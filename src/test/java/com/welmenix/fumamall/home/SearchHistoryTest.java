/*
 * Tests clearing the search history from the search screen. Each test first calls searchedBefore,
 * which runs one search for 机油 on the results screen and waits until the server has recorded it.
 * It then opens the search screen and waits until the history tags are drawn. One test confirms
 * the delete dialog and expects the history block to hide and the server list to be empty. The
 * other cancels and expects both the block and the single keyword to remain.
 */
package com.welmenix.fumamall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.fumamall.R;
import com.welmenix.fumamall.feature.home.activity.SearchActivity;
import com.welmenix.fumamall.feature.home.activity.SearchResultActivity;

import org.junit.Test;

import java.util.Collections;

import shopserver.HomeRoutes;

/** Job: clear the search history. */
public class SearchHistoryTest extends HomeCase {

    @Test
    public void confirmingClearsTheHistoryOnTheServer() {
        SearchActivity search = searchedBefore();
        click(search.findViewById(R.id.iv_delete));
        Dialog dialog = dialogWith(R.id.tv_commit);
        // The tip is read from the dialog before the commit button is pressed, so it checks the
        // text the user confirms.
        assertEquals("确认删除全部历史记录？", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        click(dialog.findViewById(R.id.tv_commit));
        // Waiting for the block to hide gives the screen time to finish before the server's list
        // is read.
        idleUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        assertTrue(HomeRoutes.searchHistory(server, "1").isEmpty());
    }

    @Test
    public void cancelKeepsTheHistory() {
        SearchActivity search = searchedBefore();
        click(search.findViewById(R.id.iv_delete));
        // The cancel button is looked up in the same dialog, which is found through its commit
        // view.
        click(dialogWith(R.id.tv_commit).findViewById(R.id.tv_cancel));
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        // The history still holds exactly the one keyword that searchedBefore ran.
        assertEquals(Collections.singletonList("机油"), HomeRoutes.searchHistory(server, "1"));
    }

    /** The search screen of a user who searched for 机油 before. */
    private SearchActivity searchedBefore() {
        // The server queries in this file use user id "1" for this phone number.
        login("13800000000");
        start(new Intent().putExtra("content", "机油"), SearchResultActivity.class);
        settle();
        // Opening the results screen with a "content" extra records the search on the server.
        // Waiting here makes sure the history exists before the search screen asks for it.
        idleUntil(() -> !HomeRoutes.searchHistory(server, "1").isEmpty());
        SearchActivity search = start(SearchActivity.class);
        // the block is shown from the start: wait for the tags, so the history answer can't come after the clearing
        idleUntil(() -> ((ViewGroup) search.findViewById(R.id.fle_history)).getChildCount() > 0);
        return search;
    }
}
