/*
 * Assigns LiveActivity's view fields from its layout, the ExoPlayer PlayerView among them, and
 * sends list item clicks, long clicks and two button clicks to the activity's handlers. Lookups
 * throw IllegalStateException with the given description when an id is absent or the view is of
 * another type. Four views carry listeners; unbind detaches each of them and nulls every field,
 * and works once only.
 */
package com.britetro.snaptv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.snaptv.R;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * ButterKnife binding for LiveActivity: the annotated views, item clicks and long clicks on the
 * channel and category lists, the search button and the select-tracks button. unbind reverses all
 * of it.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind before it touches anything else, so a repeated unbind finds null and throws.
   */
  private LiveActivity target;

  /**
   * The views with listeners are kept so unbind can detach them.
   */
  private View viewChannels;

  private View viewPackages;

  private View viewSearchButton;

  private View viewSelectTracks;

  /**
   * Called on the main thread with the activity's content view as source; the first failing lookup
   * throws and leaves the fields before it assigned.
   */
  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // PlayerView is ExoPlayer's UI view; it is found and cast in one step.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.search_key = Utils.findRequiredViewAsType(source, R.id.search_key, "field 'search_key'", TextView.class);
    // Fetched untyped so it can serve as the field, as the AdapterView for the listeners and as
    // the reference unbind later clears.
    view = Utils.findRequiredView(source, R.id.channelsRV, "field 'channelsRV', method 'onChannelItemClick', and method 'onLongChannelItemClick'");
    target.channelsRV = Utils.castView(view, R.id.channelsRV, "field 'channelsRV'", ListView.class);
    viewChannels = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Only parent and position reach the handler; the row view and id are not forwarded.
        target.onChannelItemClick(parent, position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // Returning true from the handler tells the list the long press is consumed, which stops
        // the plain item click on release.
        return target.onLongChannelItemClick(parent, position);
      }
    });
    // Category list: same wiring as the channels, with its own click and long-click handlers.
    view = Utils.findRequiredView(source, R.id.packagesRV, "field 'packagesRV', method 'onPackageItemClick', and method 'onLongCategoryItemClick'");
    target.packagesRV = Utils.castView(view, R.id.packagesRV, "field 'packagesRV'", ListView.class);
    viewPackages = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.onPackageItemClick(parent, position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        return target.onLongCategoryItemClick(parent, position);
      }
    });
    target.epgStart = Utils.findRequiredViewAsType(source, R.id.epgStart, "field 'epgStart'", TextView.class);
    target.channelDetailsLayout = Utils.findRequiredViewAsType(source, R.id.channelDetailsLayout, "field 'channelDetailsLayout'", ConstraintLayout.class);
    target.epgEnd = Utils.findRequiredViewAsType(source, R.id.epgEnd, "field 'epgEnd'", TextView.class);
    target.epgTitle = Utils.findRequiredViewAsType(source, R.id.epgTitle, "field 'epgTitle'", TextView.class);
    target.epgDescription = Utils.findRequiredViewAsType(source, R.id.epgDescription, "field 'epgDescription'", TextView.class);
    target.mChannelNumber = Utils.findRequiredViewAsType(source, R.id.mChannelNumber, "field 'mChannelNumber'", TextView.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.mChannelName, "field 'mChannelName'", TextView.class);
    target.mChannelGroup = Utils.findRequiredViewAsType(source, R.id.mChannelGroup, "field 'mChannelGroup'", TextView.class);
    target.mChannelImage = Utils.findRequiredViewAsType(source, R.id.mChannelImage, "field 'mChannelImage'", ImageView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", ConstraintLayout.class);
    target.menuLayout2 = Utils.findRequiredViewAsType(source, R.id.menuLayout2, "field 'menuLayout2'", ConstraintLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'searchView'", SearchView.class);
    // One lookup both fills selectTracksButton and attaches onSelectTracksButtonClick, which
    // receives the clicked view.
    view = Utils.findRequiredView(source, R.id.btnSelectTracks, "field 'selectTracksButton' and method 'onSelectTracksButtonClick'");
    target.selectTracksButton = Utils.castView(view, R.id.btnSelectTracks, "field 'selectTracksButton'", Button.class);
    viewSelectTracks = view;
    // Debounced: after one click, further clicks on any debounced view are ignored until the main
    // looper re-enables them, so a double press calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectTracksButtonClick(v);
      }
    });
    // The search button has a handler only and no field.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearchButtonClick'");
    viewSearchButton = view;
    // btn_search is a separate view from btSearch, the SearchView bound to searchView above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a step below throws the binding counts as unbound.
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.playerView = null;
    target.search_key = null;
    target.channelsRV = null;
    target.packagesRV = null;
    target.epgStart = null;
    target.channelDetailsLayout = null;
    target.epgEnd = null;
    target.epgTitle = null;
    target.epgDescription = null;
    target.mChannelNumber = null;
    target.mChannelName = null;
    target.mChannelGroup = null;
    target.mChannelImage = null;
    target.menuLayout = null;
    target.menuLayout2 = null;
    target.searchView = null;
    target.selectTracksButton = null;

    ((AdapterView<?>) viewChannels).setOnItemClickListener(null);
    ((AdapterView<?>) viewChannels).setOnItemLongClickListener(null);
    viewChannels = null;
    ((AdapterView<?>) viewPackages).setOnItemClickListener(null);
    ((AdapterView<?>) viewPackages).setOnItemLongClickListener(null);
    viewPackages = null;
    // The anonymous listeners capture the final target, so removing them stops these views from
    // keeping the activity reachable.
    viewSelectTracks.setOnClickListener(null);
    viewSelectTracks = null;
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
  }
}
