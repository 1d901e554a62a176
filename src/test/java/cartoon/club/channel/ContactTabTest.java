/*
 * Tests the contact tab. Each test opens MainActivity on that tab, waits until the progress bar is
 * gone, and then checks the company record and what each tap starts. The main test uses the feed
 * the test base starts. The others point the app at a one-endpoint MockWebServer to cover a gap in
 * the phones, more than three phones, no phones, and no record at all.
 */
package cartoon.club.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cartoon.club.channel.activity.MainActivity;


import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The contact tab against the stand-in's record (three phones). */
@RunWith(RobolectricTestRunner.class)
public class ContactTabTest extends FeedTestBase {

    /**
     * The action of the intent that Activity.requestPermissions starts, which Robolectric records
     * among the started activities.
     */
    private static final String PERMISSIONS_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private static MainActivity openContact() {
        MainActivity activity = FeedTestSupport.openTab(R.id.navigation_contact);
        View progress = activity.findViewById(R.id.progressBar);
        // The progress bar goes away only once the contact answer is shown, so waiting on it keeps
        // the text checks from racing the request.
        FeedTestSupport.waitFor("the contact", () -> progress.getVisibility() == View.GONE);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordAndActsOnTaps() {
        MainActivity activity = openContact();
        assertEquals("บริษัท ตัวอย่างการ์ตูน จำกัด", text(activity, R.id.company_name));
        assertEquals("99/9 ถนนตัวอย่าง แขวงสมมุติ เขตทดสอบ กรุงเทพฯ 10000", text(activity, R.id.company_address1));
        assertEquals("Example Cartoon Co., Ltd.", text(activity, R.id.company_name_eng));
        assertEquals("99/9 Example Road, Mock Subdistrict, Test District, Bangkok 10000", text(activity, R.id.company_address_eng));
        // The first two phone views end in " ," as a separator; the third does not.
        assertEquals("02-000-0001 ,", text(activity, R.id.company_tel1));
        assertEquals("02-000-0002 ,", text(activity, R.id.company_tel2));
        assertEquals("02-000-0003", text(activity, R.id.company_tel3));
        assertEquals("02-000-0009", text(activity, R.id.company_fax));

        activity.findViewById(R.id.company_tel2).performClick();
        // With CALL_PHONE not yet granted, the first tap asks for it.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The dial intent is recorded before the permission request, so the two are read back in
        // that order.
        Intent dialed = shadowOf(activity).getNextStartedActivity();  // dialing needs no permission
        assertEquals(Intent.ACTION_DIAL, dialed.getAction());
        assertEquals("tel:02-000-0002", dialed.getDataString());
        assertEquals(PERMISSIONS_REQUEST, shadowOf(activity).getNextStartedActivity().getAction());
        // After the grant, the next started intent is the dial itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.company_tel2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02-000-0002", dial.getDataString());

        activity.findViewById(R.id.company_email).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"contact@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.img_map).performClick();
        // No app resolves the maps intent yet, so the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/map")).setPackage("com.google.android.apps.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.apps.maps";
        info.activityInfo.name = "com.google.android.maps.MapsActivity";
        // Registering a maps activity for this exact intent makes it resolvable, so the second tap
        // can start it with the map URL from the record.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(maps, info);
        activity.findViewById(R.id.img_map).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.google.android.apps.maps", view.getPackage());
        assertEquals("https://example.com/map", view.getDataString());

        activity.findViewById(R.id.privacy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The privacy link opens an AlertDialog whose content view is a WebView.
        WebView web = (WebView) shadowOf(dialog).getView();
        assertEquals("https://example.com/privacy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void missingMiddlePhoneIsHiddenAndFirstKeepsItsComma() throws Exception {
        // An empty middle string marks a missing phone. The record has no other fields, so only
        // the phone views are checked.
        try (MockWebServer server = FeedTestSupport.serve("movie_contact", "{\"is_error\":\"false\",\"data\":{\"tel\":[\"0211\",\"\",\"0233\"]}}")) {
            MainActivity activity = openContact();
            // The separator belongs to the first view; it does not depend on whether another phone
            // is shown after it.
            assertEquals("0211 ,", text(activity, R.id.company_tel1));
            assertEquals(View.GONE, activity.findViewById(R.id.company_tel2).getVisibility());
            assertEquals("0233", text(activity, R.id.company_tel3));
        }
    }

    @Test
    public void moreThanThreePhonesShowTheFirstThree() throws Exception {
        // With four phones and three views, the fourth phone is dropped and "03" gets no comma
        // because it sits in the last view.
        try (MockWebServer server = FeedTestSupport.serve("movie_contact", "{\"is_error\":\"false\",\"data\":{\"tel\":[\"01\",\"02\",\"03\",\"04\"]}}")) {
            MainActivity activity = openContact();
            assertEquals("01 ,", text(activity, R.id.company_tel1));
            assertEquals("02 ,", text(activity, R.id.company_tel2));
            assertEquals("03", text(activity, R.id.company_tel3));
        }
    }

    @Test
    public void recordWithoutPhonesShowsNone() throws Exception {
        // With no "tel" key at all, all three phone views are hidden while the company name still
        // shows.
        try (MockWebServer server = FeedTestSupport.serve("movie_contact", "{\"is_error\":\"false\",\"data\":{\"company\":\"C\"}}")) {
            MainActivity activity = openContact();
            assertEquals("C", text(activity, R.id.company_name));
            for (int id : new int[]{R.id.company_tel1, R.id.company_tel2, R.id.company_tel3}) {
                assertEquals(View.GONE, activity.findViewById(id).getVisibility());
            }
        }
    }

    @Test
    public void mapTapBeforeTheContactArrivesOpensNothing() throws Exception {
        // The server answers only /api/none, so the contact request gets a 404 and no record
        // reaches the tab.
        try (MockWebServer server = FeedTestSupport.serve("none", "{}")) {
            MainActivity activity = FeedTestSupport.openTab(R.id.navigation_contact);
            // A request count above zero shows the tab has asked; settle then lets the 404 come
            // back before the tap.
            FeedTestSupport.waitFor("the contact request", () -> server.getRequestCount() > 0);
            FeedTestSupport.settle();
            activity.findViewById(R.id.img_map).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
