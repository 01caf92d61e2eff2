/*
 * Seeds announcement records into the server's shared state and drives the announcement tab of the
 * main screen through Robolectric, using the list and gesture helpers imported from
 * ContactBookTest. Each test reads a list only after waitCount has seen the expected row count,
 * because pages arrive on later looper turns. Paging is checked as a load-more that fails and is
 * then repeated. Refreshing is checked as a pull-down that brings a list back to its first page
 * with the newest entry on top, and the area and project pages are also narrowed through their
 * picker dialogs.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.R;

import org.junit.Test;

import standin.Json;
import standin.State;

import static com.fenvinia.baolimanager.activity.ContactBookTest.ok;
import static com.fenvinia.baolimanager.activity.ContactBookTest.openPicker;
import static com.fenvinia.baolimanager.activity.ContactBookTest.openTab;
import static com.fenvinia.baolimanager.activity.ContactBookTest.pullDown;
import static com.fenvinia.baolimanager.activity.ContactBookTest.pullUpAtEnd;
import static com.fenvinia.baolimanager.activity.ContactBookTest.pullUpAtEndFails;
import static com.fenvinia.baolimanager.activity.ContactBookTest.row;
import static com.fenvinia.baolimanager.activity.ContactBookTest.settle;
import static com.fenvinia.baolimanager.activity.ContactBookTest.spin;
import static com.fenvinia.baolimanager.activity.ContactBookTest.title;
import static com.fenvinia.baolimanager.activity.ContactBookTest.waitCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnnounceTest extends AppTestBase {

    /**
     * Appends one announcement with a fixed summary, publisher, department and HTML body, holding
     * the state object's monitor so the add does not interleave with other code synchronizing on
     * it. The body mixes an escaped &amp;, an &nbsp; entity and a bare &, which the last check of
     * the first test reads back.
     */
    private void announce(long id, long orgId, int type, String title, String time) {
        State state = server.state();
        synchronized (state) {
            state.add("announcements", Json.obj("id", id, "orgId", orgId, "type", type, "title", title,
                    "abstracts", "摘要", "content", "<p>正文 &amp; 附件&nbsp;一 & 二</p>", "publisher", "冯涛", "publishDept", "集团品质管理部",
                    "publishTime", time));
        }
    }

    @Test
    public void groupPageListsPagesRefreshesAndOpensAnAnnouncement() throws Exception {
        // Month is 1 + i / 28 and day is 1 + i % 28, so every time is valid and grows with i: i =
        // 27 gives month 01 day 28, i = 28 gives month 02 day 01, and i = 61 gives month 03 day
        // 06. Announcement 01 is therefore the oldest.
        for (int i = 1; i <= 61; i++) {
            announce(100 + i, 1, 1, String.format("历史公告%02d", i), String.format("2024-%02d-%02d 08:00", 1 + i / 28, 1 + i % 28));
        }
        MainAty main = openTab("zhangwei", R.id.ll_main_announce);
        ListView list = (ListView) main.findViewById(R.id.rv_main_announce);
        // The first page stops at sixty rows although 61 were added, which leaves older
        // announcements for a second page.
        waitCount(list, 60);
        assertEquals("夏季防汛防台工作部署 进入汛期，请各项目检查排水设施并储备防汛物资。 2025-06-05 10:00 冯涛", row(list, 0));

        View refresh = main.findViewById(R.id.sf_announce);
        // The failed load-more comes first, so the retried one shows that a failure does not stop
        // later requests. A count of 65 means the second page brought 5, with announcement 01
        // sorted last.
        pullUpAtEndFails(refresh, list, server.baseUrl());
        pullUpAtEnd(refresh, list);
        waitCount(list, 65);
        assertTrue(row(list, 64).startsWith("历史公告01 "));

        announce(200, 1, 1, "新公告", "2025-06-30 08:00");
        // After the pull-down the count is back to 60 with the newest announcement first, so a
        // refresh replaces the loaded pages rather than adding one.
        pullDown(refresh, list);
        waitCount(list, 60);
        assertTrue(row(list, 0).startsWith("新公告 "));

        // row scrolls position 1 into view. getChildAt takes the position minus the first visible
        // one because only visible rows exist as children. Row 1 is the announcement that was on
        // top before the refresh.
        row(list, 1);
        list.getChildAt(1 - list.getFirstVisiblePosition()).performClick();
        AnnounceDetailAty detail = follow(main, AnnounceDetailAty.class);
        assertEquals("夏季防汛防台工作部署", title(detail, R.id.tv_announce_title));
        assertEquals("2025-06-05 10:00", title(detail, R.id.tv_announce_date));
        assertEquals("冯涛", title(detail, R.id.tv_announce_publisher));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.tv_announce_content)).getLastLoadDataWithBaseURL().data
                .startsWith("<p>进入汛期后，请各项目"));

        row(list, 0);
        list.getChildAt(0 - list.getFirstVisiblePosition()).performClick();
        detail = follow(main, AnnounceDetailAty.class);
        // In the expected data the escaped &amp; has become &, while &nbsp; and the bare & stay as
        // stored.
        assertEquals("<p>正文 & 附件&nbsp;一 & 二</p>",
                shadowOf((WebView) detail.findViewById(R.id.tv_announce_content)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aFailedLoadMoreOfAreaOrProjectNoticesIsAskedForAgain() throws Exception {
        for (int i = 1; i <= 60; i++) {
            announce(300 + i, 111, 2, "区域公告" + i, "2024-01-01 08:00");
            announce(400 + i, 111, 3, "项目公告" + i, "2024-01-01 08:00");
        }
        MainAty main = openTab("zhangwei", R.id.ll_main_announce);
        main.findViewById(R.id.tv_announce_area).performClick(); // the project page loads beside it
        settle();
        waitCount((ListView) main.findViewById(R.id.rv_main_announce2), 60);
        waitCount((ListView) main.findViewById(R.id.rv_main_announce3), 60);
        // Each entry holds the tab to tap, its list, its refresh layout and the row count after
        // one more page: the 60 added notices of that type plus 2 or 3 that the first page left
        // out.
        int[][] pages = {{R.id.tv_announce_area, R.id.rv_main_announce2, R.id.sf_announce2, 62},
                {R.id.tv_announce_project, R.id.rv_main_announce3, R.id.sf_announce3, 63}};
        for (int[] page : pages) {
            main.findViewById(page[0]).performClick();
            settle();
            ListView list = (ListView) main.findViewById(page[1]);
            // Both pages get the same failing and then retried load-more, so each page's paging is
            // checked on its own.
            pullUpAtEndFails(main.findViewById(page[2]), list, server.baseUrl());
            pullUpAtEnd(main.findViewById(page[2]), list);
            waitCount(list, page[3]);
        }
    }

    @Test
    public void areaAndProjectPagesFollowTheirPickers() throws Exception {
        MainAty main = openTab("fengtao", R.id.ll_main_announce);
        main.findViewById(R.id.tv_announce_area).performClick();
        settle();
        ListView areas = (ListView) main.findViewById(R.id.rv_main_announce2);
        assertEquals("丰维物业集团", title(main, R.id.tv_announce_area_main_title));
        waitCount(areas, 4); // every area's

        Dialog picker = openPicker(main, R.id.btn_announce_area_change);
        spin(picker, R.id.pv_custom_title2, 0); // 华南区域
        ok(picker);
        assertEquals("丰维物业集团 华南区域", title(main, R.id.tv_announce_area_main_title));
        // Picking the area narrows the list from 4 rows to 2. The notice added next for org 11
        // then shows as a third row, first after the pull-down.
        waitCount(areas, 2);
        assertTrue(row(areas, 0).startsWith("华南区域6月客户满意度回访安排 "));

        announce(200, 11, 2, "华南区域新通知", "2025-06-20 09:00");
        pullDown(main.findViewById(R.id.sf_announce2), areas);
        waitCount(areas, 3);
        assertTrue(row(areas, 0).startsWith("华南区域新通知 "));

        main.findViewById(R.id.tv_announce_project).performClick();
        settle();
        ListView projects = (ListView) main.findViewById(R.id.rv_main_announce3);
        // The project page holds 7 rows before a project is picked and 1 after.
        waitCount(projects, 7);
        picker = openPicker(main, R.id.btn_announce_project_change);
        spin(picker, R.id.pv_custom_title3, 1); // 华南区域 / 锦绣华庭
        ok(picker);
        assertEquals("华南区域 锦绣华庭", title(main, R.id.tv_announce_project_main_title));
        waitCount(projects, 1);
        assertTrue(row(projects, 0).startsWith("锦绣华庭地下车库清洗通知 "));
    }
}
