/*
 * Drives the address-management screens through Robolectric against the in-process shop server.
 * Each test reaches AddressManagerAct from the my tab as the seeded user, acts on a row, dialog or
 * form, and then checks two things: the adapter's data on screen, and the user's address list in
 * server.store. The user starts with two addresses, oids 101 and 102. The openAddresses and data
 * helpers are shared, and ProfileRulesTest reuses data. The manager reports how it closed through
 * result codes: 13 after a default change and 12 after a choice in choose mode.
 */
package com.welmenix.fumamall.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.welmenix.fumamall.R;
import com.welmenix.fumamall.bean.response.AddressBean;
import com.welmenix.fumamall.feature.my.activity.AddAddressActivity;
import com.welmenix.fumamall.feature.my.activity.AddressManagerAct;
import com.welmenix.fumamall.feature.my.activity.EditAddressActivity;

import org.junit.Test;

import java.util.List;

import shopserver.Store;

/** The shipping addresses. */
public class AddressTest extends ProfileTestCase {

    /** The list pages by 10; scrolling to its end loads the rest. */
    @Test
    public void browsesMyAddressesPageByPage() {
        // The store is changed before the screen opens, so the first request already sees 12
        // addresses: 2 seeded plus 10 copies of the second one with oids 200 to 209.
        Store.User user = server.store.userByPhone("13800000000");
        for (int i = 0; i < 10; i++) {
            JsonObject more = user.addresses.get(1).deepCopy();
            more.addProperty("oid", String.valueOf(200 + i));
            user.addresses.add(more);
        }
        AddressManagerAct list = openAddresses();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // The first page holds 10 of the 12 addresses.
        assertEquals(10, data(list).size());
        assertEquals("管理收货地址", text(list, R.id.tv_title));
        assertEquals("马先生", text(row(rows, 0), R.id.tv_address_name));
        assertEquals("地址：山东省青岛市市南区八大关街道香港中路10号", text(row(rows, 0), R.id.tv_address_detail));
        // Scrolling to the last bound row is what asks the adapter for the next page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Each poll lays the list out again so the scrolled position is bound; the wait ends once
        // 10 plus the remaining 2 are loaded.
        waitUntil(() -> {
            layout(rows);
            return data(list).size() == 12;
        });
        // Index 11 is the last of the 12, the final copy, oid 209.
        assertEquals("209", data(list).get(11).getOid());
    }

    /** A new address from the region picker, saved as the default; the list reloads. */
    @Test
    public void addsAnAddress() {
        AddressManagerAct list = openAddresses();
        click(list, R.id.btn_add_address);
        AddAddressActivity add = open(AddAddressActivity.class);
        type(add, R.id.edit_name, "马大哥");
        type(add, R.id.edit_phone, "13700000000");
        click(add, R.id.lr_address);
        View picker = latestDialog();
        List<NumberPicker> columns = findAll(picker, NumberPicker.class);
        // The three column values select province, city and district; the location text checked
        // next is what this combination yields.
        spin(columns.get(0), 14);
        spin(columns.get(1), 1);
        spin(columns.get(2), 3);
        click(findText(picker, "确定"));
        assertEquals("山东省青岛市崂山区", text(add, R.id.tv_location));
        // The area row only becomes visible after a district is chosen, so it must be waited for
        // before the tap.
        waitUntil(() -> add.findViewById(R.id.lr_area).getVisibility() == View.VISIBLE);
        click(add, R.id.lr_area);
        // Accepts whatever street the dialog preselects; its text is read back and used in the
        // later comparison instead of being fixed here.
        click(findText(latestDialog(), "确定"));
        String street = text(add, R.id.tv_street);
        assertFalse(street.isEmpty());
        type(add, R.id.edit_address, "海尔路1号");
        // Ticking the default box makes the new address the default, which the last two asserts
        // check on both rows.
        click(add, R.id.cb_default);
        tapMenu(add);
        toast("添加成功");
        back(add, list);
        // Returning to the list reloads it: 2 seeded addresses plus the new one make 3.
        waitUntil(() -> data(list).size() == 3);
        // The new address is appended to the store's list, so it sits at index 2.
        JsonObject saved = server.store.userByPhone("13800000000").addresses.get(2);
        // The postal code is filled in by the form itself, so the expected value is read from
        // edit_code rather than typed.
        assertEquals("马大哥 13700000000 崂山区 " + street + " 海尔路1号 " + text(add, R.id.edit_code) + " true",
                String.join(" ", str(saved, "consignees"), str(saved, "mobileTel"), str(saved, "districtName"),
                        str(saved, "streetAddress"), str(saved, "detailAddress"), str(saved, "code"), str(saved, "isDefault")));
        assertFalse(data(list).get(0).isIsDefault());
        assertTrue(data(list).get(2).isIsDefault());
    }

    /** Change an address's detail; the list shows it. */
    @Test
    public void editsAnAddress() {
        AddressManagerAct list = openAddresses();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        click(row(rows, 1).findViewById(R.id.tv_edit_address));
        EditAddressActivity edit = open(EditAddressActivity.class);
        assertEquals("马女士", text(edit, R.id.edit_name));
        type(edit, R.id.edit_address, "辽宁路99号");
        tapMenu(edit);
        toast("修改成功");
        back(edit, list);
        waitUntil(() -> "辽宁路99号".equals(data(list).get(1).getDetailAddress()));
        JsonObject saved = server.store.userByPhone("13800000000").addresses.get(1);
        // Only the detail changed: the oid is still 102, and the district and the non-default flag
        // are as seeded.
        assertEquals("102 辽宁路99号 市北区 false", String.join(" ", str(saved, "oid"), str(saved, "detailAddress"),
                str(saved, "districtName"), str(saved, "isDefault")));
    }

    /** Delete an address from its row, after the confirmation. */
    @Test
    public void deletesAnAddress() {
        AddressManagerAct list = openAddresses();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        click(row(rows, 1).findViewById(R.id.tv_delete_address));
        // tv_commit is the confirmation dialog's accept button; the delete only runs after it.
        click(latestDialog().findViewById(R.id.tv_commit));
        toast("删除成功");
        assertEquals(1, data(list).size());
        List<JsonObject> held = server.store.userByPhone("13800000000").addresses;
        assertEquals(1, held.size());
        // Deleting row 1 leaves oid 101 as the sole entry in both places.
        assertEquals("101", str(held.get(0), "oid"));
    }

    /** Make the second address the default; only it is marked. */
    @Test
    public void makesAnAddressMyDefault() {
        AddressManagerAct list = openAddresses();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        click(row(rows, 1).findViewById(R.id.ll_set_default));
        waitUntil(() -> data(list).get(1).isIsDefault());
        assertFalse(data(list).get(0).isIsDefault());
        List<JsonObject> held = server.store.userByPhone("13800000000").addresses;
        assertEquals("false true", str(held.get(0), "isDefault") + " " + str(held.get(1), "isDefault"));
        // The manager sets result code 13 after a default change.
        assertEquals(13, shadowOf(list).getResultCode());
    }

    /** An order (or exchange) asks for an address; the tapped one goes back to it. */
    @Test
    public void choosesAnAddressForAnOrder() {
        myTab("13800000000");
        // as ConfirmOrderActivity and AddExchangeDataActivity start it
        main.startActivityForResult(new Intent(main, AddressManagerAct.class).putExtra("choose", true), 10);
        AddressManagerAct list = open(AddressManagerAct.class);
        waitUntil(() -> data(list).size() == 2);
        assertEquals("选择收货地址", text(list, R.id.tv_title));
        // In choose mode, tapping the row itself finishes the screen with result 12 and puts the
        // address under the "entity" extra.
        click(row((RecyclerView) list.findViewById(R.id.recycleview), 1));
        assertTrue(list.isFinishing());
        assertEquals(12, shadowOf(list).getResultCode());
        AddressBean.DataEntity chosen = shadowOf(list).getResultIntent().getParcelableExtra("entity");
        assertEquals("102 370200 马女士", chosen.getOid() + " " + chosen.getCityId() + " " + chosen.getConsignees());
    }

    /** The my tab's address entry, and the list's first answer. */
    protected AddressManagerAct openAddresses() {
        myTab("13800000000");
        click(main.findViewById(R.id.tv_address));
        AddressManagerAct list = open(AddressManagerAct.class);
        // A non-empty adapter list shows that the first answer has arrived.
        waitUntil(() -> !data(list).isEmpty());
        return list;
    }

    /**
     * The adapter's generic types are erased at runtime, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    static List<AddressBean.DataEntity> data(AddressManagerAct list) {
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // Returns the adapter's own list, so each call sees the current contents after reloads.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<AddressBean.DataEntity, ?>) rows.getAdapter()).getData();
    }

    /**
     * Gson's get returns null for a missing key, so an absent key throws NullPointerException
     * here.
     */
    static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
