/*
 * Gives typed access to the views of the login screen layout, so callers do not have to look each
 * one up by ID. A caller gets an instance from one of the inflate overloads or from bind, then
 * reads the public final fields or getRoot. Both inflate overloads end in bind, which finds every
 * required child by its ID and passes them all to the private constructor. If any one is absent,
 * bind throws instead of returning a partly filled object, so each field of a returned instance is
 * a non-null view from the same tree.
 */
package com.lanvovo.wesoprotvboxapp.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.smarteist.autoimageslider.SliderView;
import com.lanvovo.wesoprotvboxapp.ResourceIds;

/**
 * Instances are immutable holders: every field is final and set once in the private constructor.
 * The only way to create one is through inflate or bind, so every instance has passed the
 * missing-view check in bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The top of the bound view tree, returned by getRoot. bind passes the same object for this
   * field and for background, so both refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID. bind casts the root view and stores it here, so changing this view's
   * layout or visibility changes the whole screen returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ConstraintLayout clCodeActivation;

  @NonNull
  public final ConstraintLayout clEye;

  /**
   * Filled from the constructor parameter clFields, which bind finds under the ID
   * cl_fields_container. Its type is LinearLayout even though the names of its neighbours suggest
   * ConstraintLayout, so casting or layout code that uses it must treat it as a LinearLayout.
   */
  @NonNull
  public final LinearLayout clFieldsContainer;

  @NonNull
  public final ConstraintLayout clLiveChat;

  @NonNull
  public final ConstraintLayout clLoginButton;

  @NonNull
  public final ConstraintLayout clLoginWithMobileButton;

  @NonNull
  public final ConstraintLayout clLoginWithUsername;

  @NonNull
  public final ConstraintLayout clPassword;

  @NonNull
  public final ConstraintLayout clPasswordChild;

  @NonNull
  public final ConstraintLayout clPlaylistName;

  @NonNull
  public final ConstraintLayout clPlaylistNameChild;

  @NonNull
  public final ConstraintLayout clServerUrl;

  @NonNull
  public final ConstraintLayout clServerUrlChild;

  @NonNull
  public final ConstraintLayout clSliderContainer;

  @NonNull
  public final ConstraintLayout clSwitchPlaylistButton;

  @NonNull
  public final ConstraintLayout clUsername;

  @NonNull
  public final ConstraintLayout clUsernameChild;

  @NonNull
  public final ConstraintLayout clVpnButton;

  @NonNull
  public final LinearLayout containerCodeActivation;

  @NonNull
  public final LinearLayout containerListUserVpn;

  @NonNull
  public final LinearLayout containerLiveChat;

  @NonNull
  public final LinearLayout containerLoginButton;

  @NonNull
  public final LinearLayout containerLoginWithMobile;

  @NonNull
  public final LinearLayout containerLoginWithUsername;

  /**
   * The Guideline fields are found and checked in bind like any other child. They must therefore
   * exist in the layout even though they are helper views for ConstraintLayout constraints.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineBottom2;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Typed as the image slider class from the imported autoimageslider library. The lookup in bind
   * returns it without an explicit cast, so a view of another type under this ID fails only at the
   * assignment, with a ClassCastException.
   */
  @NonNull
  public final SliderView imageSlider;

  /**
   * A RadioGroup found under the ID indicator_group. Like every other field, it is non-null once
   * the binding exists.
   */
  @NonNull
  public final RadioGroup indicatorGroup;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPlaylistName;

  @NonNull
  public final ImageView ivServerUrl;

  @NonNull
  public final ImageView ivUsername;

  @NonNull
  public final TextView tvCodeActivation;

  @NonNull
  public final TextView tvLiveChat;

  @NonNull
  public final TextView tvLoginButton;

  @NonNull
  public final TextView tvLoginWithMobileButton;

  @NonNull
  public final TextView tvLoginWithUsername;

  @NonNull
  public final TextView tvSwitchPlaylistButton;

  @NonNull
  public final TextView tvTermsAndConditions1;

  @NonNull
  public final TextView tvTermsAndConditions2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVpnButton;

  /**
   * Held as a plain View, so only the methods of View are available without a cast.
   */
  @NonNull
  public final View viewDialogShadow;

  /**
   * Only stores its arguments, in the same order bind passes them. Adding a view means changing
   * the field list, this parameter list, the assignments and the call in bind together. A mismatch
   * between two parameters of the same type would compile but swap the views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout clBottomContainer,
      @NonNull ConstraintLayout clCodeActivation, @NonNull ConstraintLayout clEye,
      @NonNull LinearLayout clFields, @NonNull ConstraintLayout clLiveChat,
      @NonNull ConstraintLayout clLoginButton, @NonNull ConstraintLayout clLoginWithMobileButton,
      @NonNull ConstraintLayout clLoginWithUsername, @NonNull ConstraintLayout clPassword,
      @NonNull ConstraintLayout clPasswordChild, @NonNull ConstraintLayout clPlaylistName,
      @NonNull ConstraintLayout clPlaylistNameChild, @NonNull ConstraintLayout clServerUrl,
      @NonNull ConstraintLayout clServerUrlChild, @NonNull ConstraintLayout clSliderContainer,
      @NonNull ConstraintLayout clSwitchPlaylistButton, @NonNull ConstraintLayout clUsername,
      @NonNull ConstraintLayout clUsernameChild, @NonNull ConstraintLayout clVpnButton,
      @NonNull LinearLayout containerCodeActivation, @NonNull LinearLayout containerListUserVpn,
      @NonNull LinearLayout containerLiveChat, @NonNull LinearLayout containerLoginButton,
      @NonNull LinearLayout containerLoginWithMobile,
      @NonNull LinearLayout containerLoginWithUsername, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineBottom2, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull SliderView imageSlider,
      @NonNull RadioGroup indicatorGroup, @NonNull ImageView ivEye, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPlaylistName,
      @NonNull ImageView ivServerUrl, @NonNull ImageView ivUsername,
      @NonNull TextView tvCodeActivation, @NonNull TextView tvLiveChat,
      @NonNull TextView tvLoginButton, @NonNull TextView tvLoginWithMobileButton,
      @NonNull TextView tvLoginWithUsername, @NonNull TextView tvSwitchPlaylistButton,
      @NonNull TextView tvTermsAndConditions1, @NonNull TextView tvTermsAndConditions2,
      @NonNull TextView tvTitle, @NonNull TextView tvVpnButton, @NonNull View viewDialogShadow) {
    // rootView and background receive the same object from bind.
    this.rootView = rootView;
    this.background = background;
    this.clBottomContainer = clBottomContainer;
    this.clCodeActivation = clCodeActivation;
    this.clEye = clEye;
    // The only assignment where the parameter name differs from the field name: clFields goes into
    // clFieldsContainer.
    this.clFieldsContainer = clFields;
    this.clLiveChat = clLiveChat;
    this.clLoginButton = clLoginButton;
    this.clLoginWithMobileButton = clLoginWithMobileButton;
    this.clLoginWithUsername = clLoginWithUsername;
    this.clPassword = clPassword;
    this.clPasswordChild = clPasswordChild;
    this.clPlaylistName = clPlaylistName;
    this.clPlaylistNameChild = clPlaylistNameChild;
    this.clServerUrl = clServerUrl;
    this.clServerUrlChild = clServerUrlChild;
    this.clSliderContainer = clSliderContainer;
    this.clSwitchPlaylistButton = clSwitchPlaylistButton;
    this.clUsername = clUsername;
    this.clUsernameChild = clUsernameChild;
    this.clVpnButton = clVpnButton;
    this.containerCodeActivation = containerCodeActivation;
    this.containerListUserVpn = containerListUserVpn;
    this.containerLiveChat = containerLiveChat;
    this.containerLoginButton = containerLoginButton;
    this.containerLoginWithMobile = containerLoginWithMobile;
    this.containerLoginWithUsername = containerLoginWithUsername;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottom2 = guidelineBottom2;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imageSlider = imageSlider;
    this.indicatorGroup = indicatorGroup;
    this.ivEye = ivEye;
    this.ivLogo = ivLogo;
    this.ivPassword = ivPassword;
    this.ivPlaylistName = ivPlaylistName;
    this.ivServerUrl = ivServerUrl;
    this.ivUsername = ivUsername;
    this.tvCodeActivation = tvCodeActivation;
    this.tvLiveChat = tvLiveChat;
    this.tvLoginButton = tvLoginButton;
    this.tvLoginWithMobileButton = tvLoginWithMobileButton;
    this.tvLoginWithUsername = tvLoginWithUsername;
    this.tvSwitchPlaylistButton = tvSwitchPlaylistButton;
    this.tvTermsAndConditions1 = tvTermsAndConditions1;
    this.tvTermsAndConditions2 = tvTermsAndConditions2;
    this.tvTitle = tvTitle;
    this.tvVpnButton = tvVpnButton;
    this.viewDialogShadow = viewDialogShadow;
  }

  /**
   * Returns the root passed to the constructor, typed as ConstraintLayout rather than View, so
   * callers can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: inflates with no parent and no attaching. The returned root has no
   * parent, so the caller must add it to a window or view group, for example by passing getRoot to
   * an activity.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the login layout, optionally adds it to parent, and then binds it. parent may be null
   * only when attachToParent is false: with attachToParent true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, even when the caller asked to
    // attach. Passing parent still lets the inflater build layout params that suit parent, and the
    // root stays the inflated view rather than parent. That way bind below receives the layout's
    // own root.
    View root = inflater.inflate(ResourceIds.layout.activity_login, parent, false);
    // Attaching is done by hand only after a successful inflate, so the view joins parent at the
    // end of its child list. This happens before bind runs, so if bind then throws for a missing
    // view, the inflated tree stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from parent, so the field lookups search
    // only the views of this layout.
    return bind(root);
  }

  /**
   * Binds an already inflated login layout. rootView must be a ConstraintLayout, or the cast on
   * the next line throws a ClassCastException. Each required child must be found under rootView,
   * or a NullPointerException names the first missing ID. Views are looked up in a fixed order,
   * and the first failure stops the search, so only one missing ID is reported per call even if
   * several are absent.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The root is cast once here and again in the constructor call. Both casts apply to the same
    // object.
    ConstraintLayout background = (ConstraintLayout) rootView;
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed, for use in the error message.
    int id;
    // A labelled block is used in place of nested ifs: each failed lookup breaks out of it, and
    // control jumps past the return to the throw at the end. Reaching the return therefore proves
    // every lookup before it succeeded.
    missingId: {
      // Each step writes the ID into id before the lookup. This ordering is what makes the message
      // name the right view. If the assignment came after the null check, the message would name
      // the previous, present view instead.
      id = ResourceIds.id.cl_bottom_container;
      ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this ID exists among the views searched under rootView. For
      // example, if the layout lacked cl_bottom_container, id would still hold that ID, and the
      // code would jump to the throw.
      if (clBottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_code_activation;
      ConstraintLayout clCodeActivation = ViewBindings.findChildViewById(rootView, id);
      if (clCodeActivation == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_eye;
      ConstraintLayout clEye = ViewBindings.findChildViewById(rootView, id);
      if (clEye == null) {
        break missingId;
      }

      // The ID says fields container, but the result is assigned to a LinearLayout. The layout
      // must declare a LinearLayout, or a subclass of it, under this ID.
      id = ResourceIds.id.cl_fields_container;
      LinearLayout clFields = ViewBindings.findChildViewById(rootView, id);
      if (clFields == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_live_chat;
      ConstraintLayout clLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (clLiveChat == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_login_button;
      ConstraintLayout clLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (clLoginButton == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_login_with_mobile_button;
      ConstraintLayout clLoginWithMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWithMobileButton == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_login_with_username;
      ConstraintLayout clLoginWithUsername = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWithUsername == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_password;
      ConstraintLayout clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_password_child;
      ConstraintLayout clPasswordChild = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordChild == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_playlist_name;
      ConstraintLayout clPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (clPlaylistName == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_playlist_name_child;
      ConstraintLayout clPlaylistNameChild = ViewBindings.findChildViewById(rootView, id);
      if (clPlaylistNameChild == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_server_url;
      ConstraintLayout clServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (clServerUrl == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_server_url_child;
      ConstraintLayout clServerUrlChild = ViewBindings.findChildViewById(rootView, id);
      if (clServerUrlChild == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_slider_container;
      ConstraintLayout clSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSliderContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_switch_playlist_button;
      ConstraintLayout clSwitchPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (clSwitchPlaylistButton == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_username;
      ConstraintLayout clUsername = ViewBindings.findChildViewById(rootView, id);
      if (clUsername == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_username_child;
      ConstraintLayout clUsernameChild = ViewBindings.findChildViewById(rootView, id);
      if (clUsernameChild == null) {
        break missingId;
      }

      id = ResourceIds.id.cl_vpn_button;
      ConstraintLayout clVpnButton = ViewBindings.findChildViewById(rootView, id);
      if (clVpnButton == null) {
        break missingId;
      }

      id = ResourceIds.id.container_code_activation;
      LinearLayout containerCodeActivation = ViewBindings.findChildViewById(rootView, id);
      if (containerCodeActivation == null) {
        break missingId;
      }

      id = ResourceIds.id.container_list_user_vpn;
      LinearLayout containerListUserVpn = ViewBindings.findChildViewById(rootView, id);
      if (containerListUserVpn == null) {
        break missingId;
      }

      id = ResourceIds.id.container_live_chat;
      LinearLayout containerLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (containerLiveChat == null) {
        break missingId;
      }

      id = ResourceIds.id.container_login_button;
      LinearLayout containerLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (containerLoginButton == null) {
        break missingId;
      }

      id = ResourceIds.id.container_login_with_mobile;
      LinearLayout containerLoginWithMobile = ViewBindings.findChildViewById(rootView, id);
      if (containerLoginWithMobile == null) {
        break missingId;
      }

      id = ResourceIds.id.container_login_with_username;
      LinearLayout containerLoginWithUsername = ViewBindings.findChildViewById(rootView, id);
      if (containerLoginWithUsername == null) {
        break missingId;
      }

      // The two bottom guidelines use distinct IDs, guideline_bottom and guideline_bottom_2, and
      // both are required.
      id = ResourceIds.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_bottom_2;
      Guideline guidelineBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom2 == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ResourceIds.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Unlike most IDs here, this one and viewDialogShadow are in camel case. The names must
      // match the layout exactly, as written.
      id = ResourceIds.id.imageSlider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = ResourceIds.id.indicator_group;
      RadioGroup indicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGroup == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_playlist_name;
      ImageView ivPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaylistName == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_server_url;
      ImageView ivServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (ivServerUrl == null) {
        break missingId;
      }

      id = ResourceIds.id.iv_username;
      ImageView ivUsername = ViewBindings.findChildViewById(rootView, id);
      if (ivUsername == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_code_activation;
      TextView tvCodeActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeActivation == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_live_chat;
      TextView tvLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChat == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_login_button;
      TextView tvLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginButton == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_login_with_mobile_button;
      TextView tvLoginWithMobileButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithMobileButton == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_login_with_username;
      TextView tvLoginWithUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithUsername == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_switch_playlist_button;
      TextView tvSwitchPlaylistButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchPlaylistButton == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_terms_and_conditions_1;
      TextView tvTermsAndConditions1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions1 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_terms_and_conditions_2;
      TextView tvTermsAndConditions2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.tv_vpn_button;
      TextView tvVpnButton = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnButton == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every argument for the constructor is known to be
      // non-null.
      id = ResourceIds.id.viewDialogShadow;
      View viewDialogShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogShadow == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. rootView is passed both as the root
      // and, already cast, as background, so both fields hold one object.
      return new ActivityLoginBinding((ConstraintLayout) rootView, background, clBottomContainer,
          clCodeActivation, clEye, clFields, clLiveChat, clLoginButton, clLoginWithMobileButton,
          clLoginWithUsername, clPassword, clPasswordChild, clPlaylistName, clPlaylistNameChild,
          clServerUrl, clServerUrlChild, clSliderContainer, clSwitchPlaylistButton, clUsername,
          clUsernameChild, clVpnButton, containerCodeActivation, containerListUserVpn,
          containerLiveChat, containerLoginButton, containerLoginWithMobile,
          containerLoginWithUsername, guidelineBottom, guidelineBottom2, guidelineCenter,
          guidelineEnd, guidelineStart, guidelineTop, imageSlider, indicatorGroup, ivEye, ivLogo,
          ivPassword, ivPlaylistName, ivServerUrl, ivUsername, tvCodeActivation, tvLiveChat,
          tvLoginButton, tvLoginWithMobileButton, tvLoginWithUsername, tvSwitchPlaylistButton,
          tvTermsAndConditions1, tvTermsAndConditions2, tvTitle, tvVpnButton, viewDialogShadow);
    }
    // Converts the failing numeric ID into its resource name, in the package:type/entry form that
    // Resources.getResourceName returns. For example, a missing cl_eye yields a name ending in
    // id/cl_eye, which points straight to the layout entry. This call itself throws
    // Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with absent views. The message is the fixed prefix joined with the resource name
    // from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
