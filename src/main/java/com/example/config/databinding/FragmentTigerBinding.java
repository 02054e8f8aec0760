/*
 * Holds typed references to the named views of the fragment_tiger layout, so code that drives this
 * screen never has to search the tree itself. The two inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child by id, stops at the first one that is
 * absent and throws an exception naming it; otherwise it hands every view to the private
 * constructor. Every field is final and set once, so a binding describes exactly the tree it was
 * built from, and a new tree needs a new binding. Callers create the binding through inflate or
 * bind and then read fields. getRoot returns the same ConstraintLayout that clTigerRoot holds.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.config.R;
import com.example.config.tiger.NumberAnimTextView;
import com.example.config.tiger.TigerLineView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.yy.mobile.rollingtextview.RollingTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout. Instances come only from bind, because the constructor is private.
 */
public final class FragmentTigerBinding implements ViewBinding {

    /**
     * Root of the bound tree and the value returned by getRoot. bind fills this field and
     * clTigerRoot from the same cast object, so the two always refer to one view.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * Fields are declared in the string order of their names, and the constructor parameters and
     * the argument list in bind follow that same order. Keep all three aligned when adding or
     * removing a view. Many neighbouring parameters share a type, so swapping two TextView
     * arguments would still compile and would silently bind the wrong view.
     */
    @NonNull public final AppCompatButton auto;

    /**
     * auto1 to auto5 are five separate TextView fields with no array over them. Code that treats
     * them as a series has to name each one.
     */
    @NonNull public final TextView auto1;

    @NonNull public final TextView auto2;

    @NonNull public final TextView auto3;

    @NonNull public final TextView auto4;

    @NonNull public final TextView auto5;

    @NonNull public final LinearLayout autoTimesLayout;

    /**
     * AnimView, along with the Lottie view below and the SVGA view further down, is only located
     * and stored by this class. Nothing here loads or starts an animation; that is left to the
     * code holding the binding.
     */
    @NonNull public final AnimView avWin;

    /**
     * The binding sets no adapter on this or any other RecyclerView field. Attaching adapters is
     * the job of whoever holds the binding.
     */
    @NonNull public final RecyclerView betOptionsRv;

    @NonNull public final TextView bigAwardCoinTv;

    /**
     * c1 to c5 are five RecyclerView fields that bind looks up in the order c1, c2, c3, c4, c5.
     */
    @NonNull public final RecyclerView c1;

    @NonNull public final RecyclerView c2;

    @NonNull public final RecyclerView c3;

    @NonNull public final RecyclerView c4;

    @NonNull public final RecyclerView c5;

    @NonNull public final ImageView callButton;

    @NonNull public final ConstraintLayout clFreeCoin;

    /**
     * Filled directly from the root rather than by an id lookup, so it is the same object as
     * rootView and getRoot().
     */
    @NonNull public final ConstraintLayout clTigerRoot;

    @NonNull public final LottieAnimationView coinAnimation;

    @NonNull public final TextView coinNum;

    @NonNull public final ConstraintLayout coinWrapper;

    @NonNull public final ImageView expand;

    @NonNull public final ImageView faq;

    @NonNull public final ImageView iconNotify;

    @NonNull public final ImageView ivFreeFaq;

    @NonNull public final ImageView ivFreeGold;

    @NonNull public final ImageView ivLapGold;

    @NonNull public final ImageView ivTitle;

    @NonNull public final ImageView ivTopBg;

    @NonNull public final ImageView jackpotHistoryIv;

    @NonNull public final ConstraintLayout jackpotTopUsersLayout;

    /**
     * Names sort as strings, so l10 comes straight after l1, both here and in the constructor and
     * bind. The full order is l1, l10, l2 through l9. The r fields further down follow the same
     * pattern.
     */
    @NonNull public final TextView l1;

    @NonNull public final TextView l10;

    @NonNull public final TextView l2;

    @NonNull public final TextView l3;

    @NonNull public final TextView l4;

    @NonNull public final TextView l5;

    @NonNull public final TextView l6;

    @NonNull public final TextView l7;

    @NonNull public final TextView l8;

    @NonNull public final TextView l9;

    @NonNull public final TextView lapLabel;

    @NonNull public final ConstraintLayout left;

    /**
     * Despite the shared ll prefix, llLap below is a ConstraintLayout while llBet and llWin are
     * LinearLayouts. Go by the declared type when casting or building layout params for these
     * containers.
     */
    @NonNull public final LinearLayout llBet;

    @NonNull public final ConstraintLayout llLap;

    @NonNull public final LinearLayout llWin;

    @NonNull public final ConstraintLayout mainLayout;

    @NonNull public final ImageView navAdd;

    @NonNull public final ImageView navGold;

    @NonNull public final TextView normalAwardCoinTv;

    @NonNull public final SVGAImageView normalCoinGetAnim;

    @NonNull public final AppCompatButton numL;

    @NonNull public final AppCompatButton numR;

    @NonNull public final ProgressBar progressBar;

    /**
     * r1 to r10 mirror l1 to l10. They are ten TextView fields in the string order r1, r10, r2
     * through r9.
     */
    @NonNull public final TextView r1;

    @NonNull public final TextView r10;

    @NonNull public final TextView r2;

    @NonNull public final TextView r3;

    @NonNull public final TextView r4;

    @NonNull public final TextView r5;

    @NonNull public final TextView r6;

    @NonNull public final TextView r7;

    @NonNull public final TextView r8;

    @NonNull public final TextView r9;

    @NonNull public final ImageView rewardRankIv;

    @NonNull public final ConstraintLayout right;

    @NonNull public final RelativeLayout rlTigerContent;

    @NonNull public final ImageView soundButton;

    @NonNull public final AppCompatButton startBtn;

    @NonNull public final RelativeLayout tLayout;

    /**
     * TigerLineView is a custom view class from com.example.config.tiger. bind can only fill this
     * field if the layout declares that class for the tigerLineView id.
     */
    @NonNull public final TigerLineView tigerLineView;

    @NonNull public final TextView tvAddedCoin;

    /**
     * tvFreeCoin and userCoinNumTotal are declared as NumberAnimTextView, and tvLapCoinTotal as
     * RollingTextView. The layout has to use those exact classes for their ids, or bind fails on
     * the assignment.
     */
    @NonNull public final NumberAnimTextView tvFreeCoin;

    @NonNull public final TextView tvFreeTimes;

    @NonNull public final TextView tvJackpotTopUsers;

    @NonNull public final RollingTextView tvLapCoinTotal;

    @NonNull public final NumberAnimTextView userCoinNumTotal;

    @NonNull public final TextView winCoinNum;

    private FragmentTigerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton auto,
            @NonNull TextView auto1, @NonNull TextView auto2, @NonNull TextView auto3,
            @NonNull TextView auto4, @NonNull TextView auto5, @NonNull LinearLayout autoTimesLayout,
            @NonNull AnimView avWin, @NonNull RecyclerView betOptionsRv,
            @NonNull TextView bigAwardCoinTv, @NonNull RecyclerView c1, @NonNull RecyclerView c2,
            @NonNull RecyclerView c3, @NonNull RecyclerView c4, @NonNull RecyclerView c5,
            @NonNull ImageView callButton, @NonNull ConstraintLayout clFreeCoin,
            @NonNull ConstraintLayout clTigerRoot, @NonNull LottieAnimationView coinAnimation,
            @NonNull TextView coinNum, @NonNull ConstraintLayout coinWrapper,
            @NonNull ImageView expand, @NonNull ImageView faq, @NonNull ImageView iconNotify,
            @NonNull ImageView ivFreeFaq, @NonNull ImageView ivFreeGold,
            @NonNull ImageView ivLapGold, @NonNull ImageView ivTitle, @NonNull ImageView ivTopBg,
            @NonNull ImageView jackpotHistoryIv, @NonNull ConstraintLayout jackpotTopUsersLayout,
            @NonNull TextView l1, @NonNull TextView l10, @NonNull TextView l2, @NonNull TextView l3,
            @NonNull TextView l4, @NonNull TextView l5, @NonNull TextView l6, @NonNull TextView l7,
            @NonNull TextView l8, @NonNull TextView l9, @NonNull TextView lapLabel,
            @NonNull ConstraintLayout left, @NonNull LinearLayout llBet,
            @NonNull ConstraintLayout llLap, @NonNull LinearLayout llWin,
            @NonNull ConstraintLayout mainLayout, @NonNull ImageView navAdd, @NonNull ImageView navGold,
            @NonNull TextView normalAwardCoinTv, @NonNull SVGAImageView normalCoinGetAnim,
            @NonNull AppCompatButton numL, @NonNull AppCompatButton numR,
            @NonNull ProgressBar progressBar, @NonNull TextView r1, @NonNull TextView r10,
            @NonNull TextView r2, @NonNull TextView r3, @NonNull TextView r4, @NonNull TextView r5,
            @NonNull TextView r6, @NonNull TextView r7, @NonNull TextView r8, @NonNull TextView r9,
            @NonNull ImageView rewardRankIv, @NonNull ConstraintLayout right,
            @NonNull RelativeLayout rlTigerContent, @NonNull ImageView soundButton,
            @NonNull AppCompatButton startBtn, @NonNull RelativeLayout tLayout,
            @NonNull TigerLineView tigerLineView, @NonNull TextView tvAddedCoin,
            @NonNull NumberAnimTextView tvFreeCoin, @NonNull TextView tvFreeTimes,
            @NonNull TextView tvJackpotTopUsers, @NonNull RollingTextView tvLapCoinTotal,
            @NonNull NumberAnimTextView userCoinNumTotal, @NonNull TextView winCoinNum) {
        this.rootView = rootView;
        this.auto = auto;
        this.auto1 = auto1;
        this.auto2 = auto2;
        this.auto3 = auto3;
        this.auto4 = auto4;
        this.auto5 = auto5;
        this.autoTimesLayout = autoTimesLayout;
        this.avWin = avWin;
        this.betOptionsRv = betOptionsRv;
        this.bigAwardCoinTv = bigAwardCoinTv;
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        this.callButton = callButton;
        this.clFreeCoin = clFreeCoin;
        // Receives the same object as rootView, which is why clTigerRoot and getRoot() can be used
        // interchangeably.
        this.clTigerRoot = clTigerRoot;
        this.coinAnimation = coinAnimation;
        this.coinNum = coinNum;
        this.coinWrapper = coinWrapper;
        this.expand = expand;
        this.faq = faq;
        this.iconNotify = iconNotify;
        this.ivFreeFaq = ivFreeFaq;
        this.ivFreeGold = ivFreeGold;
        this.ivLapGold = ivLapGold;
        this.ivTitle = ivTitle;
        this.ivTopBg = ivTopBg;
        this.jackpotHistoryIv = jackpotHistoryIv;
        this.jackpotTopUsersLayout = jackpotTopUsersLayout;
        this.l1 = l1;
        this.l10 = l10;
        this.l2 = l2;
        this.l3 = l3;
        this.l4 = l4;
        this.l5 = l5;
        this.l6 = l6;
        this.l7 = l7;
        this.l8 = l8;
        this.l9 = l9;
        this.lapLabel = lapLabel;
        this.left = left;
        this.llBet = llBet;
        this.llLap = llLap;
        this.llWin = llWin;
        this.mainLayout = mainLayout;
        this.navAdd = navAdd;
        this.navGold = navGold;
        this.normalAwardCoinTv = normalAwardCoinTv;
        this.normalCoinGetAnim = normalCoinGetAnim;
        this.numL = numL;
        this.numR = numR;
        this.progressBar = progressBar;
        this.r1 = r1;
        this.r10 = r10;
        this.r2 = r2;
        this.r3 = r3;
        this.r4 = r4;
        this.r5 = r5;
        this.r6 = r6;
        this.r7 = r7;
        this.r8 = r8;
        this.r9 = r9;
        this.rewardRankIv = rewardRankIv;
        this.right = right;
        this.rlTigerContent = rlTigerContent;
        this.soundButton = soundButton;
        this.startBtn = startBtn;
        this.tLayout = tLayout;
        this.tigerLineView = tigerLineView;
        this.tvAddedCoin = tvAddedCoin;
        this.tvFreeCoin = tvFreeCoin;
        this.tvFreeTimes = tvFreeTimes;
        this.tvJackpotTopUsers = tvJackpotTopUsers;
        this.tvLapCoinTotal = tvLapCoinTotal;
        this.userCoinNumTotal = userCoinNumTotal;
        this.winCoinNum = winCoinNum;
    }

    /**
     * Returns the stored root without any lookup. The value is fixed at construction, so repeated
     * calls return the same object.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so no addView happens and there is no parent
     * precondition. Without a parent, LayoutInflater creates no LayoutParams from the root's XML
     * layout attributes, so the container it is later added to decides its size.
     */
    @NonNull
    public static FragmentTigerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null, LayoutInflater uses it to build the root's LayoutParams from the
     * XML, even though attaching is done separately below.
     */
    @NonNull
    public static FragmentTigerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to LayoutInflater is always false, and attaching is done by hand
        // in the next step. Passing true would make inflate return the parent instead of this
        // layout's root, and bind would then search under the wrong view.
        View root = inflater.inflate(R.layout.fragment_tiger, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, because addView is
        // called on it directly. A null parent makes this line throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attaching, the root is already in the parent before any
        // lookup runs. It stays there even if bind then throws.
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere from this layout. The argument must be a
     * ConstraintLayout that contains every required id; otherwise an exception is thrown and no
     * binding is returned.
     */
    @NonNull
    public static FragmentTigerBinding bind(@NonNull View rootView) {
        // Always holds the resource id of the lookup in progress, so after a break it names the
        // view that was not found.
        int id;
        // A labeled block with one normal exit. Any null lookup breaks to the code after the
        // block, which builds the error. Only a pass through every lookup reaches the return
        // inside.
        missingId: {
            // Lookups run in the order written. The first absent id ends the search, so when
            // several views are missing, only the earliest one in this order is reported.
            id = R.id.auto;
            // findChildViewById is generic, and its result is cast to the declared type on
            // assignment. If the layout gives this id to a view of another class, this line throws
            // a ClassCastException instead of the missing-id error.
            AppCompatButton auto = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view with this id was found under rootView.
            if (auto == null) {
                break missingId;
            }

            id = R.id.auto1;
            TextView auto1 = ViewBindings.findChildViewById(rootView, id);
            if (auto1 == null) {
                break missingId;
            }

            id = R.id.auto2;
            TextView auto2 = ViewBindings.findChildViewById(rootView, id);
            if (auto2 == null) {
                break missingId;
            }

            id = R.id.auto3;
            TextView auto3 = ViewBindings.findChildViewById(rootView, id);
            if (auto3 == null) {
                break missingId;
            }

            id = R.id.auto4;
            TextView auto4 = ViewBindings.findChildViewById(rootView, id);
            if (auto4 == null) {
                break missingId;
            }

            id = R.id.auto5;
            TextView auto5 = ViewBindings.findChildViewById(rootView, id);
            if (auto5 == null) {
                break missingId;
            }

            id = R.id.autoTimesLayout;
            LinearLayout autoTimesLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoTimesLayout == null) {
                break missingId;
            }

            id = R.id.av_win;
            AnimView avWin = ViewBindings.findChildViewById(rootView, id);
            if (avWin == null) {
                break missingId;
            }

            id = R.id.bet_options_rv;
            RecyclerView betOptionsRv = ViewBindings.findChildViewById(rootView, id);
            if (betOptionsRv == null) {
                break missingId;
            }

            id = R.id.big_award_coin_tv;
            TextView bigAwardCoinTv = ViewBindings.findChildViewById(rootView, id);
            if (bigAwardCoinTv == null) {
                break missingId;
            }

            // Example: if the layout lacked c3, the c1 and c2 lookups would succeed and c3 would
            // return null. id would still hold R.id.c3 at the break, so the message would end with
            // that id's full resource name, in the form package:id/c3.
            id = R.id.c1;
            RecyclerView c1 = ViewBindings.findChildViewById(rootView, id);
            if (c1 == null) {
                break missingId;
            }

            id = R.id.c2;
            RecyclerView c2 = ViewBindings.findChildViewById(rootView, id);
            if (c2 == null) {
                break missingId;
            }

            id = R.id.c3;
            RecyclerView c3 = ViewBindings.findChildViewById(rootView, id);
            if (c3 == null) {
                break missingId;
            }

            id = R.id.c4;
            RecyclerView c4 = ViewBindings.findChildViewById(rootView, id);
            if (c4 == null) {
                break missingId;
            }

            id = R.id.c5;
            RecyclerView c5 = ViewBindings.findChildViewById(rootView, id);
            if (c5 == null) {
                break missingId;
            }

            id = R.id.call_button;
            ImageView callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.cl_free_coin;
            ConstraintLayout clFreeCoin = ViewBindings.findChildViewById(rootView, id);
            if (clFreeCoin == null) {
                break missingId;
            }

            // The root is not looked up by id, because findChildViewById searches the root's
            // children rather than the root itself. The cast throws ClassCastException at this
            // point, before the remaining lookups, if the layout's root is not a ConstraintLayout.
            ConstraintLayout clTigerRoot = (ConstraintLayout) rootView;

            id = R.id.coin_animation;
            LottieAnimationView coinAnimation = ViewBindings.findChildViewById(rootView, id);
            if (coinAnimation == null) {
                break missingId;
            }

            id = R.id.coinNum;
            TextView coinNum = ViewBindings.findChildViewById(rootView, id);
            if (coinNum == null) {
                break missingId;
            }

            id = R.id.coin_wrapper;
            ConstraintLayout coinWrapper = ViewBindings.findChildViewById(rootView, id);
            if (coinWrapper == null) {
                break missingId;
            }

            id = R.id.expand;
            ImageView expand = ViewBindings.findChildViewById(rootView, id);
            if (expand == null) {
                break missingId;
            }

            id = R.id.faq;
            ImageView faq = ViewBindings.findChildViewById(rootView, id);
            if (faq == null) {
                break missingId;
            }

            id = R.id.icon_notify;
            ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
            if (iconNotify == null) {
                break missingId;
            }

            id = R.id.iv_free_faq;
            ImageView ivFreeFaq = ViewBindings.findChildViewById(rootView, id);
            if (ivFreeFaq == null) {
                break missingId;
            }

            id = R.id.iv_free_gold;
            ImageView ivFreeGold = ViewBindings.findChildViewById(rootView, id);
            if (ivFreeGold == null) {
                break missingId;
            }

            id = R.id.iv_lap_gold;
            ImageView ivLapGold = ViewBindings.findChildViewById(rootView, id);
            if (ivLapGold == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.jackpot_history_iv;
            ImageView jackpotHistoryIv = ViewBindings.findChildViewById(rootView, id);
            if (jackpotHistoryIv == null) {
                break missingId;
            }

            id = R.id.jackpot_top_users_layout;
            ConstraintLayout jackpotTopUsersLayout = ViewBindings.findChildViewById(rootView, id);
            if (jackpotTopUsersLayout == null) {
                break missingId;
            }

            // l10 is searched right after l1, so a missing l10 is reported ahead of a missing l2.
            id = R.id.l1;
            TextView l1 = ViewBindings.findChildViewById(rootView, id);
            if (l1 == null) {
                break missingId;
            }

            id = R.id.l10;
            TextView l10 = ViewBindings.findChildViewById(rootView, id);
            if (l10 == null) {
                break missingId;
            }

            id = R.id.l2;
            TextView l2 = ViewBindings.findChildViewById(rootView, id);
            if (l2 == null) {
                break missingId;
            }

            id = R.id.l3;
            TextView l3 = ViewBindings.findChildViewById(rootView, id);
            if (l3 == null) {
                break missingId;
            }

            id = R.id.l4;
            TextView l4 = ViewBindings.findChildViewById(rootView, id);
            if (l4 == null) {
                break missingId;
            }

            id = R.id.l5;
            TextView l5 = ViewBindings.findChildViewById(rootView, id);
            if (l5 == null) {
                break missingId;
            }

            id = R.id.l6;
            TextView l6 = ViewBindings.findChildViewById(rootView, id);
            if (l6 == null) {
                break missingId;
            }

            id = R.id.l7;
            TextView l7 = ViewBindings.findChildViewById(rootView, id);
            if (l7 == null) {
                break missingId;
            }

            id = R.id.l8;
            TextView l8 = ViewBindings.findChildViewById(rootView, id);
            if (l8 == null) {
                break missingId;
            }

            id = R.id.l9;
            TextView l9 = ViewBindings.findChildViewById(rootView, id);
            if (l9 == null) {
                break missingId;
            }

            id = R.id.lap_label;
            TextView lapLabel = ViewBindings.findChildViewById(rootView, id);
            if (lapLabel == null) {
                break missingId;
            }

            id = R.id.left;
            ConstraintLayout left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.ll_bet;
            LinearLayout llBet = ViewBindings.findChildViewById(rootView, id);
            if (llBet == null) {
                break missingId;
            }

            // ll_lap is read as a ConstraintLayout, matching its field. Declaring it as a
            // LinearLayout in the XML would fail this assignment even though the name suggests
            // one.
            id = R.id.ll_lap;
            ConstraintLayout llLap = ViewBindings.findChildViewById(rootView, id);
            if (llLap == null) {
                break missingId;
            }

            id = R.id.ll_win;
            LinearLayout llWin = ViewBindings.findChildViewById(rootView, id);
            if (llWin == null) {
                break missingId;
            }

            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.nav_add;
            ImageView navAdd = ViewBindings.findChildViewById(rootView, id);
            if (navAdd == null) {
                break missingId;
            }

            id = R.id.nav_gold;
            ImageView navGold = ViewBindings.findChildViewById(rootView, id);
            if (navGold == null) {
                break missingId;
            }

            id = R.id.normal_award_coin_tv;
            TextView normalAwardCoinTv = ViewBindings.findChildViewById(rootView, id);
            if (normalAwardCoinTv == null) {
                break missingId;
            }

            id = R.id.normal_coin_get_anim;
            SVGAImageView normalCoinGetAnim = ViewBindings.findChildViewById(rootView, id);
            if (normalCoinGetAnim == null) {
                break missingId;
            }

            id = R.id.numL;
            AppCompatButton numL = ViewBindings.findChildViewById(rootView, id);
            if (numL == null) {
                break missingId;
            }

            id = R.id.numR;
            AppCompatButton numR = ViewBindings.findChildViewById(rootView, id);
            if (numR == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.r1;
            TextView r1 = ViewBindings.findChildViewById(rootView, id);
            if (r1 == null) {
                break missingId;
            }

            id = R.id.r10;
            TextView r10 = ViewBindings.findChildViewById(rootView, id);
            if (r10 == null) {
                break missingId;
            }

            id = R.id.r2;
            TextView r2 = ViewBindings.findChildViewById(rootView, id);
            if (r2 == null) {
                break missingId;
            }

            id = R.id.r3;
            TextView r3 = ViewBindings.findChildViewById(rootView, id);
            if (r3 == null) {
                break missingId;
            }

            id = R.id.r4;
            TextView r4 = ViewBindings.findChildViewById(rootView, id);
            if (r4 == null) {
                break missingId;
            }

            id = R.id.r5;
            TextView r5 = ViewBindings.findChildViewById(rootView, id);
            if (r5 == null) {
                break missingId;
            }

            id = R.id.r6;
            TextView r6 = ViewBindings.findChildViewById(rootView, id);
            if (r6 == null) {
                break missingId;
            }

            id = R.id.r7;
            TextView r7 = ViewBindings.findChildViewById(rootView, id);
            if (r7 == null) {
                break missingId;
            }

            id = R.id.r8;
            TextView r8 = ViewBindings.findChildViewById(rootView, id);
            if (r8 == null) {
                break missingId;
            }

            id = R.id.r9;
            TextView r9 = ViewBindings.findChildViewById(rootView, id);
            if (r9 == null) {
                break missingId;
            }

            id = R.id.reward_rank_iv;
            ImageView rewardRankIv = ViewBindings.findChildViewById(rootView, id);
            if (rewardRankIv == null) {
                break missingId;
            }

            id = R.id.right;
            ConstraintLayout right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.rl_tiger_content;
            RelativeLayout rlTigerContent = ViewBindings.findChildViewById(rootView, id);
            if (rlTigerContent == null) {
                break missingId;
            }

            id = R.id.sound_button;
            ImageView soundButton = ViewBindings.findChildViewById(rootView, id);
            if (soundButton == null) {
                break missingId;
            }

            id = R.id.startBtn;
            AppCompatButton startBtn = ViewBindings.findChildViewById(rootView, id);
            if (startBtn == null) {
                break missingId;
            }

            id = R.id.tLayout;
            RelativeLayout tLayout = ViewBindings.findChildViewById(rootView, id);
            if (tLayout == null) {
                break missingId;
            }

            id = R.id.tigerLineView;
            TigerLineView tigerLineView = ViewBindings.findChildViewById(rootView, id);
            if (tigerLineView == null) {
                break missingId;
            }

            id = R.id.tv_added_coin;
            TextView tvAddedCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvAddedCoin == null) {
                break missingId;
            }

            id = R.id.tv_free_coin;
            NumberAnimTextView tvFreeCoin = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeCoin == null) {
                break missingId;
            }

            id = R.id.tv_freeTimes;
            TextView tvFreeTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTimes == null) {
                break missingId;
            }

            id = R.id.tv_jackpot_top_users;
            TextView tvJackpotTopUsers = ViewBindings.findChildViewById(rootView, id);
            if (tvJackpotTopUsers == null) {
                break missingId;
            }

            id = R.id.tv_lap_coin_total;
            RollingTextView tvLapCoinTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvLapCoinTotal == null) {
                break missingId;
            }

            id = R.id.userCoinNumTotal;
            NumberAnimTextView userCoinNumTotal = ViewBindings.findChildViewById(rootView, id);
            if (userCoinNumTotal == null) {
                break missingId;
            }

            // Last required lookup. Getting past it means every id was found.
            id = R.id.winCoinNum;
            TextView winCoinNum = ViewBindings.findChildViewById(rootView, id);
            if (winCoinNum == null) {
                break missingId;
            }

            // Arguments must match the constructor's parameter order exactly. rootView is cast
            // again here, and this cast cannot fail because the same cast already succeeded for
            // clTigerRoot.
            return new FragmentTigerBinding((ConstraintLayout) rootView, auto, auto1, auto2, auto3,
                    auto4, auto5, autoTimesLayout, avWin, betOptionsRv, bigAwardCoinTv, c1, c2, c3,
                    c4, c5, callButton, clFreeCoin, clTigerRoot, coinAnimation, coinNum, coinWrapper,
                    expand, faq, iconNotify, ivFreeFaq, ivFreeGold, ivLapGold, ivTitle, ivTopBg,
                    jackpotHistoryIv, jackpotTopUsersLayout, l1, l10, l2, l3, l4, l5, l6, l7, l8, l9,
                    lapLabel, left, llBet, llLap, llWin, mainLayout, navAdd, navGold, normalAwardCoinTv,
                    normalCoinGetAnim, numL, numR, progressBar, r1, r10, r2, r3, r4, r5, r6, r7, r8,
                    r9, rewardRankIv, right, rlTigerContent, soundButton, startBtn, tLayout,
                    tigerLineView, tvAddedCoin, tvFreeCoin, tvFreeTimes, tvJackpotTopUsers,
                    tvLapCoinTotal, userCoinNumTotal, winCoinNum);
        }
        // Reached only through a break. getResourceName turns the last id tried into its full
        // name, so the message names the missing view rather than a bare number. It throws
        // Resources.NotFoundException if that id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller gets either a complete binding whose
        // fields are all non-null or an exception, never a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
