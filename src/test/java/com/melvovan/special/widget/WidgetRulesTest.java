/*
 * Robolectric tests of the app's widgets on a plain Activity, under a plain Application rather
 * than the app's own. They cover a DecimalInputWatcher's digit limits, DividerItemDecoration's
 * heights on a laid-out RecyclerView, ScrollRecyclerView's load-more calls, and
 * ImageChooseDialog's gallery crop and camera file flows. The dialog tests read the
 * activity-for-result request that the dialog started and feed a result back through
 * handleActivityResult.
 */
package com.melvovan.special.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.special.R;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.ImageChooseDialog;
import com.melvovan.special.widget.edittext.DecimalInputWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity, already
     * set up.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void scoreInputKeepsItsDigitLimits() {
        EditText score = new EditText(activity);
        score.addTextChangedListener(new DecimalInputWatcher(score));
        // The default watcher cuts "1234.567" to "123.56": the integer part is cut to three digits
        // and the fraction to two, with no rounding.
        score.setText("1234.567");
        assertEquals("123.56", score.getText().toString());
        // A leading decimal point gets a "0" put in front of it.
        score.setText(".5");
        assertEquals("0.5", score.getText().toString());

        EditText range = new EditText(activity);
        // Five integer digits and no decimals: "123456.7" becomes "12345", and the point and
        // fraction are dropped.
        range.addTextChangedListener(new DecimalInputWatcher(range, 5, 0));
        range.setText("123456.7");
        assertEquals("12345", range.getText().toString());
    }

    /**
     * Each row is 40 px tall, so three or four rows fit well within the 1000 px height and every
     * row is a laid-out child.
     */
    private RecyclerView listOf(int rows, RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        // Exact measure and layout are needed here, because the list makes its children, and their
        // decoration insets, only during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        return list;
    }

    /**
     * Reads the bottom inset that the decoration gave each child, in child order.
     */
    private List<Integer> dividerHeights(RecyclerView list) {
        List<Integer> heights = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            heights.add(list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(i)));
        }
        return heights;
    }

    @Test
    public void dividersSkipTheLastRowUnlessAskedAndStopAtTheItemCount() {
        // setHeight takes dp, so the expected height is 4 times the density, rounded; at density 1
        // that is 4 px.
        int four = Math.round(4 * activity.getResources().getDisplayMetrics().density);
        // By default each divider is 1 px and the last of the three rows gets none.
        assertEquals("[1, 1, 0]", dividerHeights(listOf(3, new DividerItemDecoration(activity))).toString());
        assertEquals("[" + four + ", " + four + ", " + four + "]",
                dividerHeights(listOf(3, new DividerItemDecoration(activity).setHeight(4).setShowLastLine(true))).toString());
        // With setItemCount(3) over four rows, row index 2 is the last counted row and row index 3
        // lies beyond the count, so both get 0.
        assertEquals("[1, 1, 0, 0]",
                dividerHeights(listOf(4, new DividerItemDecoration(activity).setItemCount(3))).toString());
    }

    @Test
    public void flingingListTellsItsHostUntilItRests() {
        ScrollRecyclerView list = new ScrollRecyclerView(activity);
        final List<Boolean> told = new ArrayList<>();
        list.setOnScrollListener(new ScrollRecyclerView.OnScrollListener() {
            @Override
            public void setLoadMoreEnabled(boolean loadMore) {
                told.add(loadMore);
            }
        });
        // Four state changes give only two calls, true and then false once the list is idle; the
        // repeated SETTLING adds no call.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_SETTLING);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_SETTLING);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("[true, false]", told.toString());
    }

    @Test
    public void galleryPictureIsCutToTheCoverRatioAndWidth() throws Exception {
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A square 1000 by 1000 PNG serves as the gallery pick.
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageChooseDialog dialog = new ImageChooseDialog(activity);
        dialog.setCropRatio(5, 2);
        // A 5:2 crop at an output width of 500 gives a height of 500 × 2 / 5 = 200.
        dialog.setOutputSize(500);
        final File[] chosen = new File[1];
        dialog.setOnImageChosenListener(new ImageChooseDialog.OnImageChosenListener() {
            @Override
            public void onImageChosen(File imageFile) {
                chosen[0] = imageFile;
            }
        });
        dialog.show();
        // Laid out and attached, as when the user taps it; ButterKnife's click guard reopens on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dialog_user_avatar_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());

        // The result is delivered under the request code that the dialog used, with the picked
        // file's URI as its data.
        dialog.handleActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertNotNull(chosen[0]);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(chosen[0].getAbsolutePath(), size);
        assertEquals(500, size.outWidth);
        assertEquals(200, size.outHeight);
    }

    @Test
    public void cameraPhotoComesBackThroughTheSharedFile() throws Exception {
        ImageChooseDialog dialog = new ImageChooseDialog(activity);
        final File[] chosen = new File[1];
        dialog.setOnImageChosenListener(new ImageChooseDialog.OnImageChosenListener() {
            @Override
            public void onImageChosen(File imageFile) {
                chosen[0] = imageFile;
            }
        });
        dialog.show();
        // Laid out and attached, as when the user taps it; ButterKnife's click guard reopens on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dialog_user_avatar_take_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera is given a content URI under the app's provider authority as the place to
        // write its photo.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo into the file that the shared uri names.
        assertEquals("com.melvovan.special.provider", output.getAuthority());
        // Dropping the "/external_files/" part of the URI path leaves the file name under the
        // external files folder.
        File shared = new File(activity.getExternalFilesDir(null), output.getPath().replace("/external_files/", ""));
        try (OutputStream camera = new FileOutputStream(shared)) {
            camera.write(new byte[]{1, 2, 3});
        }
        // The data is null; the dialog reads the photo from the shared file, and the three bytes
        // written there show up as the chosen file's length.
        dialog.handleActivityResult(request.requestCode, Activity.RESULT_OK, null);
        assertNotNull(chosen[0]);
        assertEquals(3, chosen[0].length());
    }
}
