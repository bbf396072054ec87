package com.model.xsh.xshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XshMoreRVTest {
    private final int[] rows = {40};

    @Test
    public void asksForMoreOnceAtTheEndUntilTheLoadEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XshMoreRV list = new XshMoreRV(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows[0];
            }
        };
        list.setAdapter(adapter);
        int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 500));
        shadowOf(Looper.getMainLooper()).idle();

        // Position rows[0] is the footer row that XshMoreRV always shows after the items.
        scrollTo(list, rows[0]);
        assertEquals(1, asked[0]);
        // While that load runs, coming back to the end asks nothing more.
        scrollTo(list, 0);
        scrollTo(list, rows[0]);
        assertEquals(1, asked[0]);

        list.finishLoadMore();
        rows[0] = 60;
        adapter.notifyDataSetChanged();
        scrollTo(list, rows[0]);
        assertEquals(2, asked[0]);
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
