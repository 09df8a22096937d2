/*
 * Gives typed access to the views of the fragment_speed_test layout: three LineChart charts plus
 * the text, image and LinearLayout views around them. inflate builds the layout and passes its
 * root to bind, or bind is called on an existing root. bind finds each child by ID in a fixed
 * order and throws with the resource name of the first ID not found. The root must be a
 * LinearLayout, and no public field refers to it. All fields are final and set once by the private
 * constructor.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

public final class FragmentSpeedTestBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot and getRootLayout.
   */
  private final LinearLayout rootView;

  public final ImageView barSpeed;

  public final TextView downText;

  /**
   * Must really be a LineChart; a view with this ID of any other class fails the cast in bind with
   * ClassCastException.
   */
  public final LineChart downloadChart;

  public final LinearLayout graphChart;

  public final ImageView ivSpeedtestMeter;

  public final LinearLayout llButton;

  public final LinearLayout llLocation;

  public final LineChart pingChart;

  public final TextView pingText;

  public final TextView testButton;

  public final TextView tvLocation;

  public final TextView uplText;

  public final LineChart uploadChart;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private FragmentSpeedTestBinding(LinearLayout rootView, ImageView barSpeed,
      TextView downText, LineChart downloadChart,
      LinearLayout graphChart, ImageView ivSpeedtestMeter,
      LinearLayout llButton, LinearLayout llLocation,
      LineChart pingChart, TextView pingText, TextView testButton,
      TextView tvLocation, TextView uplText, LineChart uploadChart) {
    this.rootView = rootView;
    this.barSpeed = barSpeed;
    this.downText = downText;
    this.downloadChart = downloadChart;
    this.graphChart = graphChart;
    this.ivSpeedtestMeter = ivSpeedtestMeter;
    this.llButton = llButton;
    this.llLocation = llLocation;
    this.pingChart = pingChart;
    this.pingText = pingText;
    this.testButton = testButton;
    this.tvLocation = tvLocation;
    this.uplText = uplText;
    this.uploadChart = uploadChart;
  }

  /**
   * Returns the same object as getRootLayout, typed as View for callers that only need to attach
   * it.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given parent-specific layout
   * parameters.
   */
  public static FragmentSpeedTestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attach false to the inflater and calls addView itself only when attachToParent is true.
   * A null parent is accepted only while attachToParent is false.
   */
  public static FragmentSpeedTestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.fragment_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayout cast of rootView happens only at the final return, after all thirteen lookups
   * have succeeded, so a wrong root type is detected last.
   */
  public static FragmentSpeedTestBinding bind(View rootView) {
    // Updated before every lookup so that the throw below can name the ID that failed.
    int id;
    missingId: {
      id = ResourceIds.id.bar_speed;
      ImageView barSpeed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (barSpeed == null) {
        break missingId;
      }

      id = ResourceIds.id.down_text;
      TextView downText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downText == null) {
        break missingId;
      }

      // The constant must match the layout's ID exactly as written; a mismatch shows up as a
      // missing view, not as a compile error in this class.
      id = ResourceIds.id.downloadChart;
      LineChart downloadChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (downloadChart == null) {
        break missingId;
      }

      id = ResourceIds.id.graph_chart;
      LinearLayout graphChart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (graphChart == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_speedtest_meter;
      ImageView ivSpeedtestMeter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedtestMeter == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_button;
      LinearLayout llButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = ResourceIds.id.ll_location;
      LinearLayout llLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = ResourceIds.id.pingChart;
      LineChart pingChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (pingChart == null) {
        break missingId;
      }

      id = ResourceIds.id.ping_text;
      TextView pingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pingText == null) {
        break missingId;
      }

      id = ResourceIds.id.test_button;
      TextView testButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_location;
      TextView tvLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = ResourceIds.id.upl_text;
      TextView uplText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uplText == null) {
        break missingId;
      }

      id = ResourceIds.id.uploadChart;
      LineChart uploadChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (uploadChart == null) {
        break missingId;
      }

      // All thirteen children were found non-null; only the root's type remains to be checked by
      // this cast.
      return new FragmentSpeedTestBinding((LinearLayout) rootView, barSpeed, downText, downloadChart,
          graphChart, ivSpeedtestMeter, llButton, llLocation, pingChart, pingText, testButton,
          tvLocation, uplText, uploadChart);
    }
    // For example, if pingChart is absent, id holds pingChart when the break fires. The message
    // names it, even though ping_text and the later views were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
