/*
 * Connects the views of the fragment_chat_list_layout layout to typed fields so callers can reach
 * each required child without repeated lookups. The inflate methods build the view tree from the
 * layout and hand its root to bind. bind looks up every required child by id in a fixed order,
 * casts each to its declared type and passes them all to the private constructor. A missing child
 * stops the lookup and raises NullPointerException naming the resource, so a returned binding has
 * every field set. getRoot returns the ConstraintLayout root under which the views were found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.other.R;
import com.example.other.XYRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances come only from bind, directly or through the inflate overloads, because the
 * constructor is private; every field is final, so the references stay fixed for the binding's
 * lifetime and point at the views that were in the tree when bind ran.
 */
public final class FragmentChatListLayoutBinding implements ViewBinding {
    /**
     * Holds the ViewStub, not the view it inflates. Once ViewStub.inflate is called the stub
     * removes itself from the hierarchy and is replaced by the inflated layout, so this field then
     * refers to a detached stub; the inflated view must be taken from inflate's return value.
     */
    @NonNull
    public final ViewStub admobBanner;
    @NonNull
    public final ImageView backPackIv;
    /**
     * Typed AppCompatTextView while most text fields are TextView; bind's cast checks the runtime
     * class of the view with this id, so the layout must produce an AppCompatTextView there or the
     * cast throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView backpackUnread;
    /**
     * bar and buttonLayout are both ConstraintLayouts found somewhere under the root
     * ConstraintLayout; the binding records only that they exist, not how they are nested.
     */
    @NonNull
    public final ConstraintLayout bar;
    /**
     * Declared as plain View, so bind stores the lookup result without a cast and a view of any
     * class with this id is accepted; callers needing a narrower type must cast themselves. The
     * same holds for line.
     */
    @NonNull
    public final View barLine;
    @NonNull
    public final ConstraintLayout buttonLayout;
    @NonNull
    public final ImageView callHistory;
    @NonNull
    public final ImageView callHistoryIv;
    @NonNull
    public final LinearLayout callHistoryOld;
    @NonNull
    public final TextView callHistoryTv;
    @NonNull
    public final ImageView callSetting;
    @NonNull
    public final TextView chatFreeBtn;
    @NonNull
    public final ImageView closeGirlIv;
    @NonNull
    public final LinearLayout closeGirlLl;
    @NonNull
    public final TextView closeGirlTv;
    @NonNull
    public final TextView coinNum;
    @NonNull
    public final LinearLayout coins;
    /**
     * ComposeView lets Jetpack Compose content be placed in this part of the classic view layout;
     * the binding only supplies the host view, and whatever it shows is set by the caller through
     * setContent.
     */
    @NonNull
    public final ComposeView composeView;
    /**
     * Another ViewStub; the same rule as for admobBanner applies once it has been inflated.
     */
    @NonNull
    public final ViewStub emptyTipVs;
    @NonNull
    public final FrameLayout flLikeMe;
    @NonNull
    public final ImageView followIv;
    @NonNull
    public final LinearLayout followLl;
    @NonNull
    public final TextView followTv;
    @NonNull
    public final LinearLayout giftWall;
    @NonNull
    public final ImageView giftWallIv;
    @NonNull
    public final TextView giftWallTv;
    @NonNull
    public final ImageView information;
    @NonNull
    public final ImageView invisibleIv;
    @NonNull
    public final LinearLayout invisibleLl;
    @NonNull
    public final TextView invisibleTv;
    @NonNull
    public final ImageView ivAssistant;
    @NonNull
    public final ImageView ivRedDot;
    @NonNull
    public final ImageView likeMeIv;
    @NonNull
    public final LinearLayout likeMeLl;
    @NonNull
    public final TextView likeMeTv;
    @NonNull
    public final View line;
    /**
     * Typed as XYRecyclerView, so the element carrying the list id must be of that class for
     * bind's cast to pass; any other class makes bind throw ClassCastException even though a view
     * was found.
     */
    @NonNull
    public final XYRecyclerView list;
    /**
     * Typed only as RecyclerView, so any RecyclerView with this id passes the cast, unlike list.
     */
    @NonNull
    public final RecyclerView liveList;
    @NonNull
    public final ImageView rankIv;
    @NonNull
    public final LinearLayout rankLl;
    @NonNull
    public final TextView rankTv;
    /**
     * Root of the inflated layout. It is private and never looked up by id; getRoot is the only
     * way to reach it, as the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * SVGAImageView comes from the com.opensource.svgaplayer library; bind casts to it, so the
     * layout element must be of that class.
     */
    @NonNull
    public final SVGAImageView svgaAssistant;
    /**
     * SwipeRefreshLayout reports pull-to-refresh gestures to a listener; the binding only exposes
     * the view, and any listener is set by the caller.
     */
    @NonNull
    public final SwipeRefreshLayout swipe;
    @NonNull
    public final TextView tipSetting;
    @NonNull
    public final TextView title;
    /**
     * Second AppCompatTextView field, with the same cast rule as backpackUnread.
     */
    @NonNull
    public final AppCompatTextView unreadNum;
    /**
     * Third ViewStub and the last view checked in bind, so it is only looked up after every other
     * required view has been found.
     */
    @NonNull
    public final ViewStub vsAllStationNotify;

    /**
     * Walks the 47 required ids in a fixed order, each nested check guarding the next, and
     * constructs the binding only in the innermost branch where all of them were found; any other
     * path falls through to the exception at the end.
     */
    @NonNull
    public static FragmentChatListLayoutBinding bind(@NonNull View rootView) {
        // id always holds the resource being searched for; it is reassigned before each lookup so
        // that, when a check fails, control falls out of the nesting with id still naming the view
        // that was null.
        int id = R.id.admob_banner;
        // ViewBindings.findChildViewById searches the children of rootView and their descendants,
        // not rootView itself, and returns null when no view has the id; that null is what each
        // following check tests.
        ViewStub admobBanner = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        // Each null check guards every later lookup, so only the first missing view in this order
        // is reported and the remaining ids are not searched. For example, if only R.id.swipe is
        // absent, the lookups from admob_banner through svga_assistant succeed and the swipe check
        // fails. The exception then names swipe, and tip_setting, title, unread_num and
        // vs_all_station_notify are never looked for.
        if (admobBanner != null) {
            id = R.id.back_pack_iv;
            ImageView backPackIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backPackIv != null) {
                id = R.id.backpack_unread;
                // The cast is applied to whatever view carries the id; a view of a different class
                // makes the cast throw ClassCastException here, before the null check, rather than
                // the missing-view exception.
                AppCompatTextView backpackUnread = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (backpackUnread != null) {
                    id = R.id.bar;
                    ConstraintLayout bar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (bar != null) {
                        id = R.id.bar_line;
                        View barLine = ViewBindings.findChildViewById(rootView, id);
                        if (barLine != null) {
                            id = R.id.button_layout;
                            ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (buttonLayout != null) {
                                // The nesting grows one level per view, so adding a required view
                                // means adding one more lookup level here and one more constructor
                                // argument in the matching position.
                                id = R.id.call_history;
                                ImageView callHistory = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (callHistory != null) {
                                    id = R.id.call_history_iv;
                                    ImageView callHistoryIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (callHistoryIv != null) {
                                        id = R.id.call_history_old;
                                        LinearLayout callHistoryOld = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (callHistoryOld != null) {
                                            id = R.id.call_history_tv;
                                            TextView callHistoryTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (callHistoryTv != null) {
                                                id = R.id.call_setting;
                                                ImageView callSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (callSetting != null) {
                                                    id = R.id.chat_free_btn;
                                                    TextView chatFreeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (chatFreeBtn != null) {
                                                        id = R.id.close_girl_iv;
                                                        ImageView closeGirlIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (closeGirlIv != null) {
                                                            id = R.id.close_girl_ll;
                                                            LinearLayout closeGirlLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (closeGirlLl != null) {
                                                                id = R.id.close_girl_tv;
                                                                TextView closeGirlTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (closeGirlTv != null) {
                                                                    id = R.id.coin_num;
                                                                    TextView coinNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (coinNum != null) {
                                                                        id = R.id.coins;
                                                                        LinearLayout coins = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (coins != null) {
                                                                            id = R.id.composeView;
                                                                            // This id resource is spelled composeView, in
                                                                            // camelCase unlike the others, so renaming it in the
                                                                            // layout means renaming R.id.composeView here too.
                                                                            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (composeView != null) {
                                                                                id = R.id.empty_tip_vs;
                                                                                // A ViewStub is findable by its id only while it is
                                                                                // still in the tree; calling bind again on a root
                                                                                // whose stub has already been inflated finds no view
                                                                                // with this id unless the inflated view carries it,
                                                                                // and then throws.
                                                                                ViewStub emptyTipVs = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                                                                if (emptyTipVs != null) {
                                                                                    id = R.id.fl_like_me;
                                                                                    FrameLayout flLikeMe = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (flLikeMe != null) {
                                                                                        id = R.id.follow_iv;
                                                                                        ImageView followIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (followIv != null) {
                                                                                            id = R.id.follow_ll;
                                                                                            LinearLayout followLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (followLl != null) {
                                                                                                id = R.id.follow_tv;
                                                                                                TextView followTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (followTv != null) {
                                                                                                    id = R.id.gift_wall;
                                                                                                    LinearLayout giftWall = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (giftWall != null) {
                                                                                                        id = R.id.gift_wall_iv;
                                                                                                        ImageView giftWallIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (giftWallIv != null) {
                                                                                                            id = R.id.gift_wall_tv;
                                                                                                            TextView giftWallTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (giftWallTv != null) {
                                                                                                                id = R.id.information;
                                                                                                                ImageView information = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (information != null) {
                                                                                                                    id = R.id.invisible_iv;
                                                                                                                    ImageView invisibleIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (invisibleIv != null) {
                                                                                                                        id = R.id.invisible_ll;
                                                                                                                        LinearLayout invisibleLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (invisibleLl != null) {
                                                                                                                            id = R.id.invisible_tv;
                                                                                                                            TextView invisibleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (invisibleTv != null) {
                                                                                                                                id = R.id.iv_assistant;
                                                                                                                                ImageView ivAssistant = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (ivAssistant != null) {
                                                                                                                                    id = R.id.iv_red_dot;
                                                                                                                                    ImageView ivRedDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (ivRedDot != null) {
                                                                                                                                        id = R.id.like_me_iv;
                                                                                                                                        ImageView likeMeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (likeMeIv != null) {
                                                                                                                                            id = R.id.like_me_ll;
                                                                                                                                            LinearLayout likeMeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (likeMeLl != null) {
                                                                                                                                                id = R.id.like_me_tv;
                                                                                                                                                TextView likeMeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (likeMeTv != null) {
                                                                                                                                                    id = R.id.line;
                                                                                                                                                    // R.id.line and R.id.bar_line are separate ids and
                                                                                                                                                    // both must be present; like bar_line, this lookup
                                                                                                                                                    // takes the view without a cast.
                                                                                                                                                    View line = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (line != null) {
                                                                                                                                                        id = R.id.list;
                                                                                                                                                        XYRecyclerView list = (XYRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (list != null) {
                                                                                                                                                            id = R.id.live_list;
                                                                                                                                                            RecyclerView liveList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (liveList != null) {
                                                                                                                                                                id = R.id.rank_iv;
                                                                                                                                                                ImageView rankIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (rankIv != null) {
                                                                                                                                                                    id = R.id.rank_ll;
                                                                                                                                                                    LinearLayout rankLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (rankLl != null) {
                                                                                                                                                                        id = R.id.rank_tv;
                                                                                                                                                                        TextView rankTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (rankTv != null) {
                                                                                                                                                                            id = R.id.svga_assistant;
                                                                                                                                                                            SVGAImageView svgaAssistant = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (svgaAssistant != null) {
                                                                                                                                                                                id = R.id.swipe;
                                                                                                                                                                                // Views are found by id anywhere below the root, so
                                                                                                                                                                                // moving this SwipeRefreshLayout deeper in the
                                                                                                                                                                                // layout does not break bind as long as its id is
                                                                                                                                                                                // kept.
                                                                                                                                                                                SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (swipe != null) {
                                                                                                                                                                                    id = R.id.tip_setting;
                                                                                                                                                                                    TextView tipSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tipSetting != null) {
                                                                                                                                                                                        id = R.id.title;
                                                                                                                                                                                        // findChildViewById returns the first view with the
                                                                                                                                                                                        // id that its search reaches, so if two views under
                                                                                                                                                                                        // the root carried R.id.title, which one is bound
                                                                                                                                                                                        // depends on that search order, not on this code.
                                                                                                                                                                                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (title != null) {
                                                                                                                                                                                            id = R.id.unread_num;
                                                                                                                                                                                            AppCompatTextView unreadNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (unreadNum != null) {
                                                                                                                                                                                                // Last lookup; reaching the following check means
                                                                                                                                                                                                // every earlier required view was found.
                                                                                                                                                                                                id = R.id.vs_all_station_notify;
                                                                                                                                                                                                ViewStub vsAllStationNotify = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (vsAllStationNotify != null) {
                                                                                                                                                                                                    // Only reached when all 47 lookups succeeded.
                                                                                                                                                                                                    // rootView is cast to ConstraintLayout, so the root
                                                                                                                                                                                                    // element of the view passed to bind must be a
                                                                                                                                                                                                    // ConstraintLayout. Arguments follow the
                                                                                                                                                                                                    // constructor's parameter order; several
                                                                                                                                                                                                    // neighbouring parameters share a type, so a swap
                                                                                                                                                                                                    // would still compile but bind views to the wrong
                                                                                                                                                                                                    // fields.
                                                                                                                                                                                                    return new FragmentChatListLayoutBinding((ConstraintLayout) rootView, admobBanner, backPackIv, backpackUnread, bar, barLine, buttonLayout, callHistory, callHistoryIv, callHistoryOld, callHistoryTv, callSetting, chatFreeBtn, closeGirlIv, closeGirlLl, closeGirlTv, coinNum, coins, composeView, emptyTipVs, flLikeMe, followIv, followLl, followTv, giftWall, giftWallIv, giftWallTv, information, invisibleIv, invisibleLl, invisibleTv, ivAssistant, ivRedDot, likeMeIv, likeMeLl, likeMeTv, line, list, liveList, rankIv, rankLl, rankTv, svgaAssistant, swipe, tipSetting, title, unreadNum, vsAllStationNotify);
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check failed; id is the last one assigned, and getResourceName turns
        // it into the package:type/entry form, for example a name ending in id/swipe when swipe
        // was the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so neither bind nor the inflate overloads declare it;
        // it propagates to whoever builds the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @NonNull
    public static FragmentChatListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes from the XML are not turned
        // into LayoutParams; the caller must supply LayoutParams when adding the root to a
        // container.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with a null parent and true,
     * parent.addView throws NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static FragmentChatListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching, because with true
        // LayoutInflater.inflate returns the parent instead of the layout root, and bind needs the
        // root. Passing parent still lets the root's layout_ attributes become LayoutParams suited
        // to that parent.
        View root = inflater.inflate(R.layout.fragment_chat_list_layout, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if bind throws because a view is missing,
            // the root stays added to parent.
            parent.addView(root);
        }
        // The cast of the root to ConstraintLayout happens inside bind, so this path works only
        // because R.layout.fragment_chat_list_layout has a ConstraintLayout as its root element.
        return bind(root);
    }

    private FragmentChatListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub admobBanner, @NonNull ImageView backPackIv, @NonNull AppCompatTextView backpackUnread, @NonNull ConstraintLayout bar, @NonNull View barLine, @NonNull ConstraintLayout buttonLayout, @NonNull ImageView callHistory, @NonNull ImageView callHistoryIv, @NonNull LinearLayout callHistoryOld, @NonNull TextView callHistoryTv, @NonNull ImageView callSetting, @NonNull TextView chatFreeBtn, @NonNull ImageView closeGirlIv, @NonNull LinearLayout closeGirlLl, @NonNull TextView closeGirlTv, @NonNull TextView coinNum, @NonNull LinearLayout coins, @NonNull ComposeView composeView, @NonNull ViewStub emptyTipVs, @NonNull FrameLayout flLikeMe, @NonNull ImageView followIv, @NonNull LinearLayout followLl, @NonNull TextView followTv, @NonNull LinearLayout giftWall, @NonNull ImageView giftWallIv, @NonNull TextView giftWallTv, @NonNull ImageView information, @NonNull ImageView invisibleIv, @NonNull LinearLayout invisibleLl, @NonNull TextView invisibleTv, @NonNull ImageView ivAssistant, @NonNull ImageView ivRedDot, @NonNull ImageView likeMeIv, @NonNull LinearLayout likeMeLl, @NonNull TextView likeMeTv, @NonNull View line, @NonNull XYRecyclerView list, @NonNull RecyclerView liveList, @NonNull ImageView rankIv, @NonNull LinearLayout rankLl, @NonNull TextView rankTv, @NonNull SVGAImageView svgaAssistant, @NonNull SwipeRefreshLayout swipe, @NonNull TextView tipSetting, @NonNull TextView title, @NonNull AppCompatTextView unreadNum, @NonNull ViewStub vsAllStationNotify) {
        // The assignments only copy the references bind found; no view is changed, so building the
        // binding has no effect on the layout itself.
        this.rootView = rootView;
        this.admobBanner = admobBanner;
        this.backPackIv = backPackIv;
        this.backpackUnread = backpackUnread;
        this.bar = bar;
        this.barLine = barLine;
        this.buttonLayout = buttonLayout;
        this.callHistory = callHistory;
        this.callHistoryIv = callHistoryIv;
        this.callHistoryOld = callHistoryOld;
        this.callHistoryTv = callHistoryTv;
        this.callSetting = callSetting;
        this.chatFreeBtn = chatFreeBtn;
        this.closeGirlIv = closeGirlIv;
        this.closeGirlLl = closeGirlLl;
        this.closeGirlTv = closeGirlTv;
        this.coinNum = coinNum;
        this.coins = coins;
        this.composeView = composeView;
        this.emptyTipVs = emptyTipVs;
        this.flLikeMe = flLikeMe;
        this.followIv = followIv;
        this.followLl = followLl;
        this.followTv = followTv;
        this.giftWall = giftWall;
        this.giftWallIv = giftWallIv;
        this.giftWallTv = giftWallTv;
        this.information = information;
        this.invisibleIv = invisibleIv;
        this.invisibleLl = invisibleLl;
        this.invisibleTv = invisibleTv;
        this.ivAssistant = ivAssistant;
        this.ivRedDot = ivRedDot;
        this.likeMeIv = likeMeIv;
        this.likeMeLl = likeMeLl;
        this.likeMeTv = likeMeTv;
        this.line = line;
        this.list = list;
        this.liveList = liveList;
        this.rankIv = rankIv;
        this.rankLl = rankLl;
        this.rankTv = rankTv;
        this.svgaAssistant = svgaAssistant;
        this.swipe = swipe;
        this.tipSetting = tipSetting;
        this.title = title;
        this.unreadNum = unreadNum;
        this.vsAllStationNotify = vsAllStationNotify;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, so after an inflate call it is the
        // view inflated from fragment_chat_list_layout.
        return this.rootView;
    }
}
