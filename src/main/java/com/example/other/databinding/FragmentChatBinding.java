/*
 * Holds direct references to the views of the chat fragment's layout, so callers can reach each
 * view by field instead of searching by id. The layout's root is a ConstraintLayout with many
 * descendants. Both inflate overloads build the tree from R.layout.fragment_chat and hand its root
 * to bind, which is the only path to the private constructor. bind looks up every required id
 * under the root in a fixed order and wraps the three included sub-layouts in their own binding
 * objects. It throws on the first id it cannot find, so an instance exists only when every field
 * could be filled. All fields are final and set once, and the object adds no listeners or state of
 * its own.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.config.databinding.SayhelloMsgReplyV2Binding;
import com.example.config.databinding.StrategyMsgReplyBinding;
import com.example.config.view.AvatarFrameView;
import com.example.config.view.CpNicknameView;
import com.example.other.R;

/**
 * Implements ViewBinding, whose contract is getRoot. Every public field is either a view inside
 * the tree returned by getRoot or a binding wrapping an included layout within it, so these
 * references are only meaningful while that tree is in use.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind also stores the
   * same object in the public field view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView age;

  @NonNull
  public final LinearLayout ageLayout;

  @NonNull
  public final ImageView back;

  /**
   * A ViewStub stays a placeholder until inflated. Once it expands, through inflate or by being
   * made visible, the stub removes itself from its parent and the inflated layout takes its place,
   * but this field keeps pointing at the detached stub. Calling inflate on it a second time throws
   * IllegalStateException, so callers should keep the View that inflate returns.
   */
  @NonNull
  public final ViewStub bannerAdContainer;

  @NonNull
  public final ConstraintLayout bar;

  @NonNull
  public final AppCompatImageView btnCpName;

  /**
   * A ComposeView shows nothing until its content is supplied with setContent.
   */
  @NonNull
  public final ComposeView chatCallTipsComp;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final View chatLine;

  /**
   * Like the other RecyclerView fields, this one lays out no items until it has both a
   * LayoutManager and an adapter.
   */
  @NonNull
  public final RecyclerView chatTag;

  @NonNull
  public final RecyclerView chatTipRecyclerView;

  @NonNull
  public final ConstraintLayout clSms;

  @NonNull
  public final ImageView closeTip;

  @NonNull
  public final ConstraintLayout discountCl;

  @NonNull
  public final ImageView discountImage;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final View divide;

  @NonNull
  public final TextView doubleLove;

  @NonNull
  public final TextView doubleLoveDays;

  @NonNull
  public final AppCompatEditText editMsg;

  @NonNull
  public final TextView failTipTv;

  @NonNull
  public final LinearLayout fansContnt;

  @NonNull
  public final LinearLayout fansGroupChat;

  @NonNull
  public final ImageView faqHideShow;

  @NonNull
  public final RecyclerView faqTipRecyclerView;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView getCoin;

  @NonNull
  public final ConstraintLayout getLayout;

  @NonNull
  public final ConstraintLayout getLayoutAll;

  @NonNull
  public final TextView getVip;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final ImageView giftAnimationIv;

  @NonNull
  public final AvatarFrameView icon;

  /**
   * Binding for the included layout found under include_author_live, built in bind from that view;
   * the included layout's own views are reached through this object rather than through fields
   * here.
   */
  @NonNull
  public final AuthorLiveLayoutBinding includeAuthorLive;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView ivFreeArrowRight;

  @NonNull
  public final ImageView ivGiftLucky;

  @NonNull
  public final ImageView ivGiftMenuClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSmsClose;

  @NonNull
  public final ImageView ivSmsHint;

  @NonNull
  public final ImageView ivSmsQuestion;

  @NonNull
  public final ImageView ivTranslateSwitch;

  @NonNull
  public final ImageView ivVipFreeText;

  @NonNull
  public final LottieAnimationView lavInputing;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references, so
   * setting visibility directly on one of those views can be overridden by the group.
   */
  @NonNull
  public final Group levelGroup;

  @NonNull
  public final ImageView levelIv;

  @NonNull
  public final TextView levelIvOne;

  @NonNull
  public final ConstraintLayout levelLl;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * Another ViewStub; the same one-time inflation rule described for bannerAdContainer applies.
   */
  @NonNull
  public final ViewStub momentsListVs;

  @NonNull
  public final LinearLayout msgTip;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ConstraintLayout replyHintCl;

  @NonNull
  public final ImageView replyHintClose;

  @NonNull
  public final TextView replyHintTv;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RecyclerView rvGiftMenu;

  @NonNull
  public final RecyclerView rvMore;

  /**
   * Binding of the included layout found under say_hello_reply_inc, produced by
   * SayhelloMsgReplyV2Binding.bind while bind runs.
   */
  @NonNull
  public final SayhelloMsgReplyV2Binding sayHelloReplyInc;

  @NonNull
  public final TextView send;

  @NonNull
  public final ConstraintLayout sendHintCl;

  @NonNull
  public final ImageView sendHintClose;

  @NonNull
  public final TextView sendHintTv;

  /**
   * Binding of the included layout found under strategy_reply_inc, produced by
   * StrategyMsgReplyBinding.bind while bind runs.
   */
  @NonNull
  public final StrategyMsgReplyBinding strategyReplyInc;

  @NonNull
  public final AppCompatTextView tip;

  @NonNull
  public final ConstraintLayout tipListCl;

  @NonNull
  public final CpNicknameView titleTop;

  @NonNull
  public final TextView tvGiftMenuTitle;

  @NonNull
  public final TextView tvSmsDesc;

  @NonNull
  public final TextView tvSmsSend;

  @NonNull
  public final ImageView video;

  /**
   * Not a child lookup: bind fills this with the root itself, so view and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout view;

  /**
   * Third ViewStub in this layout, under the same one-time inflation rule as bannerAdContainer.
   */
  @NonNull
  public final ViewStub vsAllStationNotify;

  @NonNull
  public final TextView whatappAccount;

  @NonNull
  public final LinearLayout whatappAccountLayout;

  @NonNull
  public final ImageView whatappNeedCoin;

  @NonNull
  public final FrameLayout whatsappLay;

  @NonNull
  public final LinearLayout whatsappLl;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView age, @NonNull LinearLayout ageLayout, @NonNull ImageView back,
      @NonNull ViewStub bannerAdContainer, @NonNull ConstraintLayout bar,
      @NonNull AppCompatImageView btnCpName, @NonNull ComposeView chatCallTipsComp,
      @NonNull ConstraintLayout chatLayout, @NonNull View chatLine, @NonNull RecyclerView chatTag,
      @NonNull RecyclerView chatTipRecyclerView, @NonNull ConstraintLayout clSms,
      @NonNull ImageView closeTip, @NonNull ConstraintLayout discountCl,
      @NonNull ImageView discountImage, @NonNull TextView discountTv, @NonNull View divide,
      @NonNull TextView doubleLove, @NonNull TextView doubleLoveDays,
      @NonNull AppCompatEditText editMsg, @NonNull TextView failTipTv,
      @NonNull LinearLayout fansContnt, @NonNull LinearLayout fansGroupChat,
      @NonNull ImageView faqHideShow, @NonNull RecyclerView faqTipRecyclerView,
      @NonNull ImageView genderIv, @NonNull TextView getCoin, @NonNull ConstraintLayout getLayout,
      @NonNull ConstraintLayout getLayoutAll, @NonNull TextView getVip, @NonNull ImageView gift,
      @NonNull ImageView giftAnimationIv, @NonNull AvatarFrameView icon,
      @NonNull AuthorLiveLayoutBinding includeAuthorLive, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView ivFreeArrowRight, @NonNull ImageView ivGiftLucky,
      @NonNull ImageView ivGiftMenuClose, @NonNull ImageView ivMore,
      @NonNull ImageView ivSmsClose, @NonNull ImageView ivSmsHint,
      @NonNull ImageView ivSmsQuestion, @NonNull ImageView ivTranslateSwitch,
      @NonNull ImageView ivVipFreeText, @NonNull LottieAnimationView lavInputing,
      @NonNull Group levelGroup, @NonNull ImageView levelIv, @NonNull TextView levelIvOne,
      @NonNull ConstraintLayout levelLl, @NonNull TextView levelTv, @NonNull RecyclerView list,
      @NonNull AppCompatTextView location, @NonNull LinearLayout locationLayout,
      @NonNull ViewStub momentsListVs, @NonNull LinearLayout msgTip, @NonNull ImageView photo,
      @NonNull ConstraintLayout replyHintCl, @NonNull ImageView replyHintClose,
      @NonNull TextView replyHintTv, @NonNull ImageView report, @NonNull RecyclerView rvGiftMenu,
      @NonNull RecyclerView rvMore, @NonNull SayhelloMsgReplyV2Binding sayHelloReplyInc,
      @NonNull TextView send, @NonNull ConstraintLayout sendHintCl,
      @NonNull ImageView sendHintClose, @NonNull TextView sendHintTv,
      @NonNull StrategyMsgReplyBinding strategyReplyInc, @NonNull AppCompatTextView tip,
      @NonNull ConstraintLayout tipListCl, @NonNull CpNicknameView titleTop,
      @NonNull TextView tvGiftMenuTitle, @NonNull TextView tvSmsDesc, @NonNull TextView tvSmsSend,
      @NonNull ImageView video, @NonNull ConstraintLayout view,
      @NonNull ViewStub vsAllStationNotify, @NonNull TextView whatappAccount,
      @NonNull LinearLayout whatappAccountLayout, @NonNull ImageView whatappNeedCoin,
      @NonNull FrameLayout whatsappLay, @NonNull LinearLayout whatsappLl) {
    // Plain field assignments in parameter order; nothing is validated or wrapped.
    this.rootView = rootView;
    this.age = age;
    this.ageLayout = ageLayout;
    this.back = back;
    this.bannerAdContainer = bannerAdContainer;
    this.bar = bar;
    this.btnCpName = btnCpName;
    this.chatCallTipsComp = chatCallTipsComp;
    this.chatLayout = chatLayout;
    this.chatLine = chatLine;
    this.chatTag = chatTag;
    this.chatTipRecyclerView = chatTipRecyclerView;
    this.clSms = clSms;
    this.closeTip = closeTip;
    this.discountCl = discountCl;
    this.discountImage = discountImage;
    this.discountTv = discountTv;
    this.divide = divide;
    this.doubleLove = doubleLove;
    this.doubleLoveDays = doubleLoveDays;
    this.editMsg = editMsg;
    this.failTipTv = failTipTv;
    this.fansContnt = fansContnt;
    this.fansGroupChat = fansGroupChat;
    this.faqHideShow = faqHideShow;
    this.faqTipRecyclerView = faqTipRecyclerView;
    this.genderIv = genderIv;
    this.getCoin = getCoin;
    this.getLayout = getLayout;
    this.getLayoutAll = getLayoutAll;
    this.getVip = getVip;
    this.gift = gift;
    this.giftAnimationIv = giftAnimationIv;
    this.icon = icon;
    this.includeAuthorLive = includeAuthorLive;
    this.infoLayout = infoLayout;
    this.ivFreeArrowRight = ivFreeArrowRight;
    this.ivGiftLucky = ivGiftLucky;
    this.ivGiftMenuClose = ivGiftMenuClose;
    this.ivMore = ivMore;
    this.ivSmsClose = ivSmsClose;
    this.ivSmsHint = ivSmsHint;
    this.ivSmsQuestion = ivSmsQuestion;
    this.ivTranslateSwitch = ivTranslateSwitch;
    this.ivVipFreeText = ivVipFreeText;
    this.lavInputing = lavInputing;
    this.levelGroup = levelGroup;
    this.levelIv = levelIv;
    this.levelIvOne = levelIvOne;
    this.levelLl = levelLl;
    this.levelTv = levelTv;
    this.list = list;
    this.location = location;
    this.locationLayout = locationLayout;
    this.momentsListVs = momentsListVs;
    this.msgTip = msgTip;
    this.photo = photo;
    this.replyHintCl = replyHintCl;
    this.replyHintClose = replyHintClose;
    this.replyHintTv = replyHintTv;
    this.report = report;
    this.rvGiftMenu = rvGiftMenu;
    this.rvMore = rvMore;
    this.sayHelloReplyInc = sayHelloReplyInc;
    this.send = send;
    this.sendHintCl = sendHintCl;
    this.sendHintClose = sendHintClose;
    this.sendHintTv = sendHintTv;
    this.strategyReplyInc = strategyReplyInc;
    this.tip = tip;
    this.tipListCl = tipListCl;
    this.titleTop = titleTop;
    this.tvGiftMenuTitle = tvGiftMenuTitle;
    this.tvSmsDesc = tvSmsDesc;
    this.tvSmsSend = tvSmsSend;
    this.video = video;
    this.view = view;
    this.vsAllStationNotify = vsAllStationNotify;
    this.whatappAccount = whatappAccount;
    this.whatappAccountLayout = whatappAccountLayout;
    this.whatappNeedCoin = whatappNeedCoin;
    this.whatsappLay = whatsappLay;
    this.whatsappLl = whatsappLl;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor, the same instance on every call and
   * the same object held in view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the returned root is not attached anywhere. Because no
   * parent is given, LayoutInflater does not build layout params from the root element's
   * layout_width and layout_height attributes.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; passing true with a null parent would
    // instead throw NullPointerException at addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it. Precondition: parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout root itself rather
    // than the parent. A non-null parent still supplies layout params for that root, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. With a null parent and attachToParent true, this
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // Binding happens after attaching, but the lookups search only under root, so the result is
    // the same whether or not the root was added to parent.
    return bind(root);
  }

  /**
   * Builds a binding for an already inflated tree, such as one a fragment or adapter inflated
   * itself. rootView must be the root of this layout and must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be named in the exception.
    int id;
    // Every lookup below breaks out of this block on a null result, skipping all later lookups and
    // the constructor; only the return at its end leaves the method normally. The label and the
    // String declared after the block share the name missingId, which Java allows because labels
    // live in a separate namespace.
    missingId: {
      // Lookups run in a fixed order and the first failure wins. Example: suppose the tree has
      // every id from age through get_vip but no gift. The gift lookup returns null, the break
      // leaves id equal to R.id.gift, the exception names that id, and no view after it is looked
      // up.
      id = R.id.age;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when rootView is not a ViewGroup. The result is cast to the declared
      // local type, so a view of another class under this id throws ClassCastException here rather
      // than the missing-view exception.
      AppCompatTextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.age_layout;
      // When an id occurs more than once under the root, the first match wins: children are tried
      // in index order, and each subtree is searched with findViewById.
      LinearLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_ad_container;
      ViewStub bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.bar;
      ConstraintLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btn_cp_name;
      AppCompatImageView btnCpName = ViewBindings.findChildViewById(rootView, id);
      if (btnCpName == null) {
        break missingId;
      }

      id = R.id.chat_call_tips_comp;
      ComposeView chatCallTipsComp = ViewBindings.findChildViewById(rootView, id);
      if (chatCallTipsComp == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_line;
      View chatLine = ViewBindings.findChildViewById(rootView, id);
      if (chatLine == null) {
        break missingId;
      }

      id = R.id.chat_tag;
      RecyclerView chatTag = ViewBindings.findChildViewById(rootView, id);
      if (chatTag == null) {
        break missingId;
      }

      id = R.id.chat_tip_recycler_view;
      RecyclerView chatTipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatTipRecyclerView == null) {
        break missingId;
      }

      id = R.id.cl_sms;
      ConstraintLayout clSms = ViewBindings.findChildViewById(rootView, id);
      if (clSms == null) {
        break missingId;
      }

      id = R.id.close_tip;
      ImageView closeTip = ViewBindings.findChildViewById(rootView, id);
      if (closeTip == null) {
        break missingId;
      }

      id = R.id.discount_cl;
      ConstraintLayout discountCl = ViewBindings.findChildViewById(rootView, id);
      if (discountCl == null) {
        break missingId;
      }

      id = R.id.discount_image;
      ImageView discountImage = ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.double_love;
      TextView doubleLove = ViewBindings.findChildViewById(rootView, id);
      if (doubleLove == null) {
        break missingId;
      }

      id = R.id.double_love_days;
      TextView doubleLoveDays = ViewBindings.findChildViewById(rootView, id);
      if (doubleLoveDays == null) {
        break missingId;
      }

      id = R.id.edit_msg;
      AppCompatEditText editMsg = ViewBindings.findChildViewById(rootView, id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.fail_tip_tv;
      TextView failTipTv = ViewBindings.findChildViewById(rootView, id);
      if (failTipTv == null) {
        break missingId;
      }

      id = R.id.fans_contnt;
      LinearLayout fansContnt = ViewBindings.findChildViewById(rootView, id);
      if (fansContnt == null) {
        break missingId;
      }

      id = R.id.fans_group_chat;
      LinearLayout fansGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupChat == null) {
        break missingId;
      }

      id = R.id.faq_hide_show;
      ImageView faqHideShow = ViewBindings.findChildViewById(rootView, id);
      if (faqHideShow == null) {
        break missingId;
      }

      id = R.id.faq_tip_recycler_view;
      RecyclerView faqTipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqTipRecyclerView == null) {
        break missingId;
      }

      id = R.id.gender_iv;
      ImageView genderIv = ViewBindings.findChildViewById(rootView, id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.get_coin;
      TextView getCoin = ViewBindings.findChildViewById(rootView, id);
      if (getCoin == null) {
        break missingId;
      }

      id = R.id.get_layout;
      ConstraintLayout getLayout = ViewBindings.findChildViewById(rootView, id);
      if (getLayout == null) {
        break missingId;
      }

      id = R.id.get_layout_all;
      ConstraintLayout getLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (getLayoutAll == null) {
        break missingId;
      }

      id = R.id.get_vip;
      TextView getVip = ViewBindings.findChildViewById(rootView, id);
      if (getVip == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_animation_iv;
      ImageView giftAnimationIv = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimationIv == null) {
        break missingId;
      }

      id = R.id.icon;
      // Custom view types are cast like the rest, so the layout must declare an AvatarFrameView,
      // or a subclass of it, under this id.
      AvatarFrameView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.include_author_live;
      // Included layouts are looked up as a plain View, because only their root id is known here;
      // typed access comes from the binding created next.
      View includeAuthorLive = ViewBindings.findChildViewById(rootView, id);
      if (includeAuthorLive == null) {
        break missingId;
      }
      // The included root is handed to AuthorLiveLayoutBinding.bind right away, so any checks that
      // bind makes run before the remaining lookups continue. Its result, not the raw View, goes
      // to the constructor.
      AuthorLiveLayoutBinding binding_includeAuthorLive = AuthorLiveLayoutBinding.bind(includeAuthorLive);

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.iv_free_arrow_right;
      ImageView ivFreeArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_gift_lucky;
      ImageView ivGiftLucky = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftLucky == null) {
        break missingId;
      }

      id = R.id.iv_gift_menu_close;
      ImageView ivGiftMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_sms_close;
      ImageView ivSmsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSmsClose == null) {
        break missingId;
      }

      id = R.id.iv_sms_hint;
      ImageView ivSmsHint = ViewBindings.findChildViewById(rootView, id);
      if (ivSmsHint == null) {
        break missingId;
      }

      id = R.id.iv_sms_question;
      ImageView ivSmsQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivSmsQuestion == null) {
        break missingId;
      }

      id = R.id.iv_translate_switch;
      ImageView ivTranslateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateSwitch == null) {
        break missingId;
      }

      id = R.id.iv_vip_free_text;
      ImageView ivVipFreeText = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFreeText == null) {
        break missingId;
      }

      id = R.id.lav_inputing;
      LottieAnimationView lavInputing = ViewBindings.findChildViewById(rootView, id);
      if (lavInputing == null) {
        break missingId;
      }

      id = R.id.level_group;
      // A Group is looked up like any other child; it is a ConstraintHelper, a View that draws
      // nothing itself.
      Group levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      id = R.id.level_iv;
      ImageView levelIv = ViewBindings.findChildViewById(rootView, id);
      if (levelIv == null) {
        break missingId;
      }

      id = R.id.level_iv_one;
      TextView levelIvOne = ViewBindings.findChildViewById(rootView, id);
      if (levelIvOne == null) {
        break missingId;
      }

      id = R.id.level_ll;
      ConstraintLayout levelLl = ViewBindings.findChildViewById(rootView, id);
      if (levelLl == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.moments_list_vs;
      ViewStub momentsListVs = ViewBindings.findChildViewById(rootView, id);
      if (momentsListVs == null) {
        break missingId;
      }

      id = R.id.msg_tip;
      LinearLayout msgTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTip == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.reply_hint_cl;
      ConstraintLayout replyHintCl = ViewBindings.findChildViewById(rootView, id);
      if (replyHintCl == null) {
        break missingId;
      }

      id = R.id.reply_hint_close;
      ImageView replyHintClose = ViewBindings.findChildViewById(rootView, id);
      if (replyHintClose == null) {
        break missingId;
      }

      id = R.id.reply_hint_tv;
      TextView replyHintTv = ViewBindings.findChildViewById(rootView, id);
      if (replyHintTv == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.rv_gift_menu;
      RecyclerView rvGiftMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftMenu == null) {
        break missingId;
      }

      id = R.id.rv_more;
      RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMore == null) {
        break missingId;
      }

      id = R.id.say_hello_reply_inc;
      View sayHelloReplyInc = ViewBindings.findChildViewById(rootView, id);
      if (sayHelloReplyInc == null) {
        break missingId;
      }
      // Same pattern for this include: the raw view found under say_hello_reply_inc is wrapped by
      // SayhelloMsgReplyV2Binding.bind, and only the wrapper is kept.
      SayhelloMsgReplyV2Binding binding_sayHelloReplyInc = SayhelloMsgReplyV2Binding.bind(sayHelloReplyInc);

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_hint_cl;
      ConstraintLayout sendHintCl = ViewBindings.findChildViewById(rootView, id);
      if (sendHintCl == null) {
        break missingId;
      }

      id = R.id.send_hint_close;
      ImageView sendHintClose = ViewBindings.findChildViewById(rootView, id);
      if (sendHintClose == null) {
        break missingId;
      }

      id = R.id.send_hint_tv;
      TextView sendHintTv = ViewBindings.findChildViewById(rootView, id);
      if (sendHintTv == null) {
        break missingId;
      }

      id = R.id.strategy_reply_inc;
      View strategyReplyInc = ViewBindings.findChildViewById(rootView, id);
      if (strategyReplyInc == null) {
        break missingId;
      }
      // Same pattern again: the view found under strategy_reply_inc is wrapped by
      // StrategyMsgReplyBinding.bind before the lookups go on.
      StrategyMsgReplyBinding binding_strategyReplyInc = StrategyMsgReplyBinding.bind(strategyReplyInc);

      id = R.id.tip;
      AppCompatTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_list_cl;
      ConstraintLayout tipListCl = ViewBindings.findChildViewById(rootView, id);
      if (tipListCl == null) {
        break missingId;
      }

      id = R.id.title_top;
      CpNicknameView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.tv_gift_menu_title;
      TextView tvGiftMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sms_desc;
      TextView tvSmsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsDesc == null) {
        break missingId;
      }

      id = R.id.tv_sms_send;
      TextView tvSmsSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsSend == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The field view is the root itself, not a lookup. The cast throws ClassCastException if the
      // root is a ViewGroup of another class. A root that is not a ViewGroup never gets this far,
      // because the very first lookup already returns null and breaks.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.vs_all_station_notify;
      ViewStub vsAllStationNotify = ViewBindings.findChildViewById(rootView, id);
      if (vsAllStationNotify == null) {
        break missingId;
      }

      id = R.id.whatapp_account;
      TextView whatappAccount = ViewBindings.findChildViewById(rootView, id);
      if (whatappAccount == null) {
        break missingId;
      }

      id = R.id.whatapp_account_layout;
      LinearLayout whatappAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatappAccountLayout == null) {
        break missingId;
      }

      id = R.id.whatapp_need_coin;
      ImageView whatappNeedCoin = ViewBindings.findChildViewById(rootView, id);
      if (whatappNeedCoin == null) {
        break missingId;
      }

      id = R.id.whatsapp_lay;
      FrameLayout whatsappLay = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLay == null) {
        break missingId;
      }

      id = R.id.whatsapp_ll;
      LinearLayout whatsappLl = ViewBindings.findChildViewById(rootView, id);
      if (whatsappLl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor's parameter
      // order, with the three include bindings in place of their raw views and the root passed
      // both as rootView and as view.
      return new FragmentChatBinding((ConstraintLayout) rootView, age, ageLayout, back,
          bannerAdContainer, bar, btnCpName, chatCallTipsComp, chatLayout, chatLine, chatTag,
          chatTipRecyclerView, clSms, closeTip, discountCl, discountImage, discountTv, divide,
          doubleLove, doubleLoveDays, editMsg, failTipTv, fansContnt, fansGroupChat, faqHideShow,
          faqTipRecyclerView, genderIv, getCoin, getLayout, getLayoutAll, getVip, gift,
          giftAnimationIv, icon, binding_includeAuthorLive, infoLayout, ivFreeArrowRight,
          ivGiftLucky, ivGiftMenuClose, ivMore, ivSmsClose, ivSmsHint, ivSmsQuestion,
          ivTranslateSwitch, ivVipFreeText, lavInputing, levelGroup, levelIv, levelIvOne, levelLl,
          levelTv, list, location, locationLayout, momentsListVs, msgTip, photo, replyHintCl,
          replyHintClose, replyHintTv, report, rvGiftMenu, rvMore, binding_sayHelloReplyInc, send,
          sendHintCl, sendHintClose, sendHintTv, binding_strategyReplyInc, tip, tipListCl,
          titleTop, tvGiftMenuTitle, tvSmsDesc, tvSmsSend, video, view, vsAllStationNotify,
          whatappAccount, whatappAccountLayout, whatappNeedCoin, whatsappLay, whatsappLl);
    }
    // Here id holds the id whose lookup failed. getResourceName turns it into its full resource
    // name, of the form package:type/entry, so the message names the missing view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException with that name appended, and no partial
    // binding is returned. Nothing is removed from the tree on this path, so a root that inflate
    // already attached stays in its parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
