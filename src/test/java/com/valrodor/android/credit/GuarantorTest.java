/*
 * Drives the co-borrower and guarantor tabs that follow a saved credit application, and checks
 * each save and delete against the record the server keeps. parties() fills and saves the main
 * borrower. onToTheParties() then presses next and waits for the pager adapter, so the tab
 * fragments exist before any test reads their views. fill() completes one party's form. creditId()
 * reads the activity's private id so every assertion can reload the server copy through credit().
 */
package com.valrodor.android.credit;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fz.pop.FzDialog;
import com.google.gson.JsonObject;
import com.valrodor.android.R;
import com.valrodor.android.ui.credit.activity.CreditAddActivity;
import com.valrodor.android.ui.credit.activity.GuarantorActivity;
import com.valrodor.android.ui.credit.fragment.CommonLenderFragment;
import com.valrodor.android.ui.credit.fragment.GuarantorFragment;
import com.valrodor.android.ui.credit.fragment.NewGuarantorFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every test starts by calling parties(), so each one works on an application it has just created,
 * using the helpers of CreditScreens.
 */
public class GuarantorTest extends CreditScreens {

    /** A new application saved with its main borrower, then 下一步 to the co-borrower and guarantor tabs. */
    private static GuarantorActivity parties(String lender, String idCard) throws Exception {
        CreditAddActivity add = openNewApplication("zhangwei");
        type(add, R.id.et_name, lender);
        type(add, R.id.et_IDCard, idCard);
        // The bank is set through its picker, taking whatever entry comes first.
        pickFirst(add.findViewById(R.id.rl_bank));
        return onToTheParties(add);
    }

    /** 下一步 on the application: it is saved, then the co-borrower and guarantor tabs load. */
    private static GuarantorActivity onToTheParties(CreditAddActivity add) throws Exception {
        click(add, R.id.bt_next);
        // The save toast must appear first; the guarantor screen is looked for only after it does.
        waitForToast("保存成功");
        final GuarantorActivity parties = await(add, GuarantorActivity.class);
        // The tab fragments the callers read only come into being once the ViewPager has an
        // adapter, so returning earlier would hand back a screen with no tabs yet.
        waitFor("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) parties.findViewById(R.id.order_viewPager)).getAdapter() != null;
            }
        });
        // Lets pending fragment and layout work finish so each tab's getView() returns its built
        // form.
        settle();
        return parties;
    }

    /** Fills a party's form; relation from the picker's first entry (配偶). */
    private static void fill(View form, String name, String idCard, String phone) {
        // Fields are typed inside the given form view rather than the activity because several
        // tabs use the same ids, such as et_name. An empty phone string leaves that field empty.
        typeIn(form, R.id.et_name, name);
        typeIn(form, R.id.et_IDCard, idCard);
        typeIn(form, R.id.et_phone, phone);
        pickFirst(form.findViewById(R.id.tv_relation));
    }

    private static String creditId(GuarantorActivity parties) {
        // ReflectionHelpers.getField throws if no field has this name, so renaming the activity's
        // field breaks every test here.
        return ReflectionHelpers.getField(parties, "creditId");
    }

    @Test
    public void coBorrowerAndGuarantorsAreCreatedUpdatedAddedAndDeleted() throws Exception {
        GuarantorActivity parties = parties("韩雪", "310115198801010735");
        String creditId = creditId(parties);

        View co = fragment(parties, CommonLenderFragment.class).getView();
        fill(co, "韩冰", "440305199506200845", "13900003333");
        clickFor(co.findViewById(R.id.bt_save), "保存成功");
        JsonObject coOwner = credit(creditId).getAsJsonObject("coOwner");
        assertEquals("韩冰", coOwner.get("userName").getAsString());
        // The relation picked as the first entry is stored as the code "1".
        assertEquals("1", coOwner.get("relation").getAsString());
        // Saving again with only the name changed must update the same coOwner object, so the
        // reloaded record shows the new name.
        typeIn(co, R.id.et_name, "韩梅");
        clickFor(co.findViewById(R.id.bt_save), "保存成功");
        assertEquals("韩梅", credit(creditId).getAsJsonObject("coOwner").get("userName").getAsString());

        View first = fragment(parties, GuarantorFragment.class).getView();
        fill(first, "韩国强", "110101199003070513", "13900004444");
        clickFor(first.findViewById(R.id.bt_save), "保存成功");
        // Saving the first guarantor tab puts exactly one entry in the assures array.
        assertEquals(1, credit(creditId).getAsJsonArray("assures").size());

        // tv_add adds a tab holding a NewGuarantorFragment; settle() lets it attach before its
        // view is read.
        click(parties, R.id.tv_add);
        settle();
        View added = fragment(parties, NewGuarantorFragment.class).getView();
        fill(added, "韩志", "110101199208150621", "13900005555");
        clickFor(added.findViewById(R.id.bt_save), "保存成功");
        assertEquals(2, credit(creditId).getAsJsonArray("assures").size());
        // The pager gains one page for the added guarantor, and deleting it below takes the pager
        // back to two pages.
        assertEquals(3, ((ViewPager) parties.findViewById(R.id.order_viewPager)).getAdapter().getCount());

        // Deleting removes the added guarantor both on the server, where assures drops back to
        // one, and from the pager.
        clickFor(added.findViewById(R.id.bt_delete), "删除成功");
        assertEquals(1, credit(creditId).getAsJsonArray("assures").size());
        assertEquals(2, ((ViewPager) parties.findViewById(R.id.order_viewPager)).getAdapter().getCount());
    }

    @Test
    public void aSavedCoBorrowerShownAgainIsNoUnsavedChangeAndTheApplicationCanBeSubmitted() throws Exception {
        GuarantorActivity parties = parties("韩雪", "310115198801010735");
        View co = fragment(parties, CommonLenderFragment.class).getView();
        fill(co, "韩冰", "440305199506200845", "13900003333");
        clickFor(co.findViewById(R.id.bt_save), "保存成功");

        // The static creditAddActivity field holds the application screen, so next can be pressed
        // on it again to save and open a fresh GuarantorActivity.
        GuarantorActivity again = onToTheParties(CreditAddActivity.creditAddActivity);
        assertEquals("韩冰", ((TextView) fragment(again, CommonLenderFragment.class).getView().findViewById(R.id.et_name)).getText().toString());
        fragment(again, GuarantorFragment.class).getView().findViewById(R.id.bt_submit).performClick();
        boolean asked = false;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier and since dismissed fail isShowing(), so only a dialog still
            // open counts.
            asked |= shown instanceof FzDialog && shown.isShowing();
        }
        assertTrue(asked);
    }

    @Test
    public void coBorrowerFormChecksAnswerWithToastsAndSendNothing() throws Exception {
        GuarantorActivity parties = parties("韩雪", "310115198801010735");
        View co = fragment(parties, CommonLenderFragment.class).getView();
        clickFor(co.findViewById(R.id.bt_save), "请输入姓名");
        typeIn(co, R.id.et_name, "韩冰");
        typeIn(co, R.id.et_IDCard, "440305199506200845");
        clickFor(co.findViewById(R.id.bt_save), "请选择关系");
        // This ID number differs from the valid one only in its last digit, and the form must
        // reject it.
        fill(co, "韩冰", "440305199506200846", "");
        clickFor(co.findViewById(R.id.bt_save), "请输入正确的身份证号码");
        // The absence of a coOwner key on the server shows that none of the three rejected saves
        // sent anything.
        assertFalse(credit(creditId(parties)).has("coOwner"));
    }
}
