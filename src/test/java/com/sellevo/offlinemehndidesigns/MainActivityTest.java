/*
 * Launches MainActivity under Robolectric and checks the grid: designs per category, online images
 * served by a local HTTP server, and numbered test ads interleaved with the designs. Image loads
 * finish asynchronously, so each test polls with settle, idling the main looper until the expected
 * number of design cells are done.
 */
package com.sellevo.offlinemehndidesigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;

/**
 * settle counts only attached children, so all the designs must fit on the screen at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // room for all of arabic
public class MainActivityTest {
    private static final Predicate<RecyclerHolder> LOADED = h -> h.image2.getDrawable() != null;

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, and tearing it down keeps loads from one test out
        // of the next.
        Glide.tearDown();
    }

    /**
     * setup runs create, start and resume; the grid is the content frame's only child because
     * onCreate hands it straight to setContentView.
     */
    private static RecyclerView start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type);
        return (RecyclerView) ((ViewGroup) Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    // Idles until `count` designs are done; returns the first.
    private static RecyclerHolder settle(RecyclerView rv, int count, Predicate<RecyclerHolder> done) throws InterruptedException {
        List<RecyclerHolder> designs = new ArrayList<>();
        // Up to 250 rounds of 20 ms, about five seconds, ending once exactly count design holders
        // are attached and all pass done; ad holders are not counted.
        for (int i = 0; i < 250 && !(designs.size() == count && designs.stream().allMatch(done)); i++) {
            // The real sleep lets background loads finish, and idling then runs what they posted
            // to the main looper, including the ad manager's posted load.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            designs.clear();
            for (int c = 0; c < rv.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(c));
                if (holder instanceof RecyclerHolder) designs.add((RecyclerHolder) holder);
            }
        }
        assertEquals(count, designs.size());
        assertTrue(designs.stream().allMatch(done));
        return designs.get(0);
    }

    /**
     * The position must be laid out, since findViewHolderForAdapterPosition gives null otherwise;
     * ad cells report their title, design cells their caption.
     */
    private static String text(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return (holder instanceof AdHolder ? ((AdHolder) holder).tvAdTitle : ((RecyclerHolder) holder).text).getText().toString();
    }

    @Test
    public void startShowsTheCategoryDesigns() throws Exception {
        RecyclerHolder first = settle(start("brides"), 3, LOADED);
        assertEquals("Image#0 brides", first.text.getText() + " " + first.type.getText());
        assertEquals(View.GONE, first.progress.getVisibility());
        // No type, or an unknown one, shows arabic's 10 designs.
        assertEquals("arabic", settle(start(null), 10, LOADED).type.getText().toString());
        settle(start("roses"), 10, LOADED);
    }

    @Test
    public void onlineDesignsLoadFromTheImageHost() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 47129), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/images, relative to the working directory,
            // so a request for /x.png serves stubs/images/x.png.
            byte[] png = Files.readAllBytes(Paths.get("stubs/images", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            assertEquals(View.GONE, settle(start("kidsonline"), 2, LOADED).progress.getVisibility());
        } finally {
            // Stopping at once frees the port, so the latestonline launch below finds no host and
            // its loads fail.
            server.stop(0);
        }
        // Without the host, each load fails and still hides the spinner.
        assertNull(settle(start("latestonline"), 2, h -> h.progress.getVisibility() == View.GONE).image2.getDrawable());
    }

    @Test
    public void adsStandBetweenTheDesigns() throws Exception {
        RecyclerView rv = start("arabic");
        // settle's idling also runs the ad manager's posted load, so by now onAdsLoaded has
        // swapped in the adapter with ads.
        settle(rv, 10, LOADED);
        AdHolder ad = (AdHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("Test ad body 1|Test social context 1|Sponsered|Open 1",
                ad.tvAdBody.getText() + "|" + ad.tvAdSocialContext.getText() + "|" + ad.tvAdSponsoredLabel.getText() + "|" + ad.btnAdCallToAction.getText());
        assertEquals(View.VISIBLE, ad.btnAdCallToAction.getVisibility());
        assertTrue(ad.adChoicesContainer.getChildCount() == 1 && ad.adChoicesContainer.getChildAt(0) instanceof AdOptionsView);
        assertTrue(ad.ivAdIcon.hasOnClickListeners() && ad.mvAdMedia.hasOnClickListeners() && ad.btnAdCallToAction.hasOnClickListeners());
        // Ads take positions 0 and 9, with Image#0 to Image#7 at positions 1 to 8, so Image#8
        // lands at 10.
        assertEquals("Test advertiser 1|Image#0|Test advertiser 2|Image#8", text(rv, 0) + "|" + text(rv, 1) + "|" + text(rv, 9) + "|" + text(rv, 10));

        // A rebind keeps each slot's cached ad.
        rv.getAdapter().notifyDataSetChanged();
        settle(rv, 10, LOADED);
        // A fresh nextNativeAd call would move on to a later test ad in the manager's cycle, so
        // seeing advertiser 1 again shows that the slot kept its first ad.
        assertEquals("Test advertiser 1", text(rv, 0));

        // Unloaded ads still take their slot.
        assertEquals(4, new RecyclerAdapter("brides", rv.getContext(), new NativeAdsManager(rv.getContext(), "", 5)).getItemCount());
    }
}
