/*
 * Drives the premium sheet on the settings screen against PlayBillingClient, whose purchases the
 * test grants product by product. Each test starts with the sheet open and its product query
 * answered.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import billing.PlayBillingClient;

import com.android.billingclient.api.Purchase;
import com.quanorix.englishtospanishtranslator.Robo;
import com.quanorix.englishtospanishtranslator.SettingsActivity;
import com.quanorix.englishtospanishtranslator.misc.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {
    private SettingsActivity activity;
    private PremiumFragment sheet;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // onNeutral opens the sheet, the same way a premium-required dialog's close does.
        activity.onNeutral();
        sheet = Robo.shown(activity, PremiumFragment.class);
        // Lets the queued product answer run so the rows are in place before the test looks at
        // them.
        Robo.idle();
    }

    @Test
    public void listsProductsAndBuysOnlyWhatTheStoreDelivers() throws Exception {
        assertEquals(2, sheet.adapter.getItemCount());
        assertTrue(sheet.adapter.items.get(0).contains("$2.99"));
        // The yearly row shows its saving against twelve monthly payments: 19.99 / (12 × 2.99) ≈
        // 55.71%, so 44% after rounding.
        assertTrue(sheet.adapter.items.get(1).contains("$19.99 / year (save 44%)"));

        // Nothing has been granted yet, so buying the selected first row, the monthly one, must
        // leave the user without premium.
        sheet.btnContinue.performClick();
        Robo.idle();
        assertFalse(MyApp.isPremiumUser());

        // After monthly is granted, the same click completes the purchase: premium is set, a type
        // 1 message appears and the sheet is gone.
        PlayBillingClient.grantProduct(activity, "monthly");
        sheet.btnContinue.performClick();
        assertEquals(1, Robo.shown(activity, MessageFragment.class).dialogType);
        assertTrue(MyApp.isPremiumUser());
        assertNull(Robo.shown(activity, PremiumFragment.class));
        boolean[] acknowledged = {false};
        // A fresh client lists the owned subscriptions, to check that the purchase's JSON now
        // marks it acknowledged.
        new PlayBillingClient(activity, null).queryPurchasesAsync("subs", (result, owned) -> acknowledged[0] = owned.get(0).c.optBoolean("acknowledged"));
        Robo.idle();
        assertTrue(acknowledged[0]);
    }

    @Test
    public void restoreAndCloseDismissTheSheet() {
        sheet.btnRestore.performClick();
        assertNull(Robo.shown(activity, PremiumFragment.class));
        assertEquals(3, Robo.shown(activity, MessageFragment.class).dialogType);

        activity.onNeutral();
        Robo.shown(activity, PremiumFragment.class).btnClose.performClick();
        assertNull(Robo.shown(activity, PremiumFragment.class));
    }

    @Test
    public void pendingPurchaseIsNotHandedOn() throws Exception {
        // A purchase that is not acknowledged and has state 4 must neither grant premium nor close
        // the sheet.
        sheet.handlePurchase(new Purchase("{\"purchaseState\":4,\"acknowledged\":false,\"purchaseToken\":\"t\"}"));
        Robo.idle();
        assertFalse(MyApp.isPremiumUser());
        assertEquals(sheet, Robo.shown(activity, PremiumFragment.class));
    }
}
