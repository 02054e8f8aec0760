/*
 * Binds the views of the adapter_royal_pass layout to typed final fields, so callers can reach
 * each child without looking it up again. Both inflate overloads inflate that layout and pass its
 * root to bind. bind finds each of 27 required descendants by id and stops at the first one that
 * is missing. The views form three parallel tiers, elite, free and royal, each with the same eight
 * roles, plus a level group made of a LinearLayout and two text views. A finished binding holds
 * only these references and keeps no other state.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.R;
import com.example.config.view.GradientAndStrokeTextView;

public final class AdapterRoyalPassBinding implements ViewBinding {
    /**
     * The top view of the layout; bind casts the view it receives to this type instead of looking
     * it up by id, and getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * First of the eight elite-tier fields; the free and royal tiers repeat the same eight roles
     * with the same view types in the same order.
     */
    @NonNull
    public final ConstraintLayout eliteCl;
    @NonNull
    public final AppCompatImageView eliteClaimAnim;
    @NonNull
    public final AppCompatImageView eliteClaimIv;
    @NonNull
    public final AppCompatImageView eliteMask;
    /**
     * Typed as the custom GradientAndStrokeTextView; if the layout declares another view class
     * under this id, the assignment in bind throws ClassCastException instead of the missing-view
     * error.
     */
    @NonNull
    public final GradientAndStrokeTextView eliteNum;
    @NonNull
    public final AppCompatImageView eliteRewardIv;
    @NonNull
    public final TextView eliteRewardTv;
    @NonNull
    public final AppCompatImageView eliteStatusIv;
    /**
     * First of the eight free-tier fields, which mirror the elite tier in role and type.
     */
    @NonNull
    public final ConstraintLayout freeCl;
    @NonNull
    public final AppCompatImageView freeClaimAnim;
    @NonNull
    public final AppCompatImageView freeClaimIv;
    @NonNull
    public final AppCompatImageView freeMask;
    @NonNull
    public final GradientAndStrokeTextView freeNum;
    @NonNull
    public final AppCompatImageView freeRewardIv;
    @NonNull
    public final TextView freeRewardTv;
    @NonNull
    public final AppCompatImageView freeStatusIv;
    /**
     * Unlike the three tier containers, this group is a LinearLayout; if its type changes in the
     * layout, it must also change here, in the constructor and in bind.
     */
    @NonNull
    public final LinearLayout levelCl;
    @NonNull
    public final TextView levelTv;
    /**
     * A second TextView in the level group, bound separately from levelTv so each can be set on
     * its own.
     */
    @NonNull
    public final TextView levelValue;
    /**
     * First of the eight royal-tier fields, again in the same order as the elite and free tiers.
     */
    @NonNull
    public final ConstraintLayout royalCl;
    @NonNull
    public final AppCompatImageView royalClaimAnim;
    @NonNull
    public final AppCompatImageView royalClaimIv;
    @NonNull
    public final AppCompatImageView royalMask;
    @NonNull
    public final GradientAndStrokeTextView royalNum;
    @NonNull
    public final AppCompatImageView royalRewardIv;
    @NonNull
    public final TextView royalRewardTv;
    @NonNull
    public final AppCompatImageView royalStatusIv;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor just stores the references and does no lookups.
     */
    private AdapterRoyalPassBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout eliteCl,
            @NonNull AppCompatImageView eliteClaimAnim, @NonNull AppCompatImageView eliteClaimIv,
            @NonNull AppCompatImageView eliteMask, @NonNull GradientAndStrokeTextView eliteNum,
            @NonNull AppCompatImageView eliteRewardIv, @NonNull TextView eliteRewardTv,
            @NonNull AppCompatImageView eliteStatusIv, @NonNull ConstraintLayout freeCl,
            @NonNull AppCompatImageView freeClaimAnim, @NonNull AppCompatImageView freeClaimIv,
            @NonNull AppCompatImageView freeMask, @NonNull GradientAndStrokeTextView freeNum,
            @NonNull AppCompatImageView freeRewardIv, @NonNull TextView freeRewardTv,
            @NonNull AppCompatImageView freeStatusIv, @NonNull LinearLayout levelCl, @NonNull TextView levelTv,
            @NonNull TextView levelValue, @NonNull ConstraintLayout royalCl, @NonNull AppCompatImageView royalClaimAnim,
            @NonNull AppCompatImageView royalClaimIv, @NonNull AppCompatImageView royalMask,
            @NonNull GradientAndStrokeTextView royalNum, @NonNull AppCompatImageView royalRewardIv,
            @NonNull TextView royalRewardTv, @NonNull AppCompatImageView royalStatusIv) {
        this.rootView = rootView;
        this.eliteCl = eliteCl;
        this.eliteClaimAnim = eliteClaimAnim;
        this.eliteClaimIv = eliteClaimIv;
        this.eliteMask = eliteMask;
        this.eliteNum = eliteNum;
        this.eliteRewardIv = eliteRewardIv;
        this.eliteRewardTv = eliteRewardTv;
        this.eliteStatusIv = eliteStatusIv;
        this.freeCl = freeCl;
        this.freeClaimAnim = freeClaimAnim;
        this.freeClaimIv = freeClaimIv;
        this.freeMask = freeMask;
        this.freeNum = freeNum;
        this.freeRewardIv = freeRewardIv;
        this.freeRewardTv = freeRewardTv;
        this.freeStatusIv = freeStatusIv;
        this.levelCl = levelCl;
        this.levelTv = levelTv;
        this.levelValue = levelValue;
        this.royalCl = royalCl;
        this.royalClaimAnim = royalClaimAnim;
        this.royalClaimIv = royalClaimIv;
        this.royalMask = royalMask;
        this.royalNum = royalNum;
        this.royalRewardIv = royalRewardIv;
        this.royalRewardTv = royalRewardTv;
        this.royalStatusIv = royalStatusIv;
    }

    /**
     * Expects a view that is a ConstraintLayout and has all 27 ids below it. Each call builds a
     * new binding without caching, so calling it again on the same view repeats all the lookups.
     */
    @NonNull
    public static AdapterRoyalPassBinding bind(@NonNull View view) {
        // id is set again before each lookup so that, when a lookup returns null and control drops
        // out of the nest, it still holds the id that failed, and the message below names that id.
        int id = R.id.elite_cl;
        // ViewBindings.findChildViewById searches the descendants of view, not view itself, and
        // returns null when no descendant has the id.
        ConstraintLayout eliteCl = ViewBindings.findChildViewById(view, id);
        // Each view that is found opens the next nested check, so the order of checks decides
        // which id is reported when several are missing; for example, if both elite_mask and
        // royal_num are absent, the error names only elite_mask, because that check comes first.
        if (eliteCl != null) {
            id = R.id.elite_claim_anim;
            AppCompatImageView eliteClaimAnim = ViewBindings.findChildViewById(view, id);
            if (eliteClaimAnim != null) {
                id = R.id.elite_claim_iv;
                AppCompatImageView eliteClaimIv = ViewBindings.findChildViewById(view, id);
                if (eliteClaimIv != null) {
                    id = R.id.elite_mask;
                    AppCompatImageView eliteMask = ViewBindings.findChildViewById(view, id);
                    if (eliteMask != null) {
                        id = R.id.elite_num;
                        GradientAndStrokeTextView eliteNum = ViewBindings.findChildViewById(view, id);
                        if (eliteNum != null) {
                            id = R.id.elite_reward_iv;
                            AppCompatImageView eliteRewardIv = ViewBindings.findChildViewById(view, id);
                            if (eliteRewardIv != null) {
                                id = R.id.elite_reward_tv;
                                TextView eliteRewardTv = ViewBindings.findChildViewById(view, id);
                                if (eliteRewardTv != null) {
                                    id = R.id.elite_status_iv;
                                    AppCompatImageView eliteStatusIv = ViewBindings.findChildViewById(view, id);
                                    if (eliteStatusIv != null) {
                                        id = R.id.free_cl;
                                        ConstraintLayout freeCl = ViewBindings.findChildViewById(view, id);
                                        if (freeCl != null) {
                                            id = R.id.free_claim_anim;
                                            AppCompatImageView freeClaimAnim = ViewBindings.findChildViewById(view, id);
                                            if (freeClaimAnim != null) {
                                                id = R.id.free_claim_iv;
                                                AppCompatImageView freeClaimIv = ViewBindings.findChildViewById(view, id);
                                                if (freeClaimIv != null) {
                                                    id = R.id.free_mask;
                                                    AppCompatImageView freeMask = ViewBindings.findChildViewById(view, id);
                                                    if (freeMask != null) {
                                                        id = R.id.free_num;
                                                        GradientAndStrokeTextView freeNum = ViewBindings.findChildViewById(view, id);
                                                        if (freeNum != null) {
                                                            id = R.id.free_reward_iv;
                                                            AppCompatImageView freeRewardIv = ViewBindings.findChildViewById(view, id);
                                                            if (freeRewardIv != null) {
                                                                id = R.id.free_reward_tv;
                                                                TextView freeRewardTv = ViewBindings.findChildViewById(view, id);
                                                                if (freeRewardTv != null) {
                                                                    id = R.id.free_status_iv;
                                                                    AppCompatImageView freeStatusIv = ViewBindings.findChildViewById(view, id);
                                                                    if (freeStatusIv != null) {
                                                                        // The level group is checked between the free and
                                                                        // royal tiers, so a missing level view is reported
                                                                        // before any missing royal view.
                                                                        id = R.id.level_cl;
                                                                        LinearLayout levelCl = ViewBindings.findChildViewById(view, id);
                                                                        if (levelCl != null) {
                                                                            id = R.id.level_tv;
                                                                            TextView levelTv = ViewBindings.findChildViewById(view, id);
                                                                            if (levelTv != null) {
                                                                                id = R.id.level_value;
                                                                                TextView levelValue = ViewBindings.findChildViewById(view, id);
                                                                                if (levelValue != null) {
                                                                                    id = R.id.royal_cl;
                                                                                    ConstraintLayout royalCl = ViewBindings.findChildViewById(view, id);
                                                                                    if (royalCl != null) {
                                                                                        id = R.id.royal_claim_anim;
                                                                                        AppCompatImageView royalClaimAnim = ViewBindings.findChildViewById(view, id);
                                                                                        if (royalClaimAnim != null) {
                                                                                            id = R.id.royal_claim_iv;
                                                                                            AppCompatImageView royalClaimIv = ViewBindings.findChildViewById(view, id);
                                                                                            if (royalClaimIv != null) {
                                                                                                id = R.id.royal_mask;
                                                                                                AppCompatImageView royalMask = ViewBindings.findChildViewById(view, id);
                                                                                                if (royalMask != null) {
                                                                                                    id = R.id.royal_num;
                                                                                                    GradientAndStrokeTextView royalNum = ViewBindings.findChildViewById(view, id);
                                                                                                    if (royalNum != null) {
                                                                                                        id = R.id.royal_reward_iv;
                                                                                                        AppCompatImageView royalRewardIv = ViewBindings.findChildViewById(view, id);
                                                                                                        if (royalRewardIv != null) {
                                                                                                            id = R.id.royal_reward_tv;
                                                                                                            TextView royalRewardTv = ViewBindings.findChildViewById(view, id);
                                                                                                            if (royalRewardTv != null) {
                                                                                                                id = R.id.royal_status_iv;
                                                                                                                AppCompatImageView royalStatusIv = ViewBindings.findChildViewById(view, id);
                                                                                                                // This is the last of the 27 checks; the constructor
                                                                                                                // is reached only when every lookup returned a
                                                                                                                // non-null view.
                                                                                                                if (royalStatusIv != null) {
                                                                                                                    // The cast assumes the root of the layout is a
                                                                                                                    // ConstraintLayout; passing any other view type
                                                                                                                    // throws ClassCastException here, after all 27
                                                                                                                    // lookups have already succeeded.
                                                                                                                    return new AdapterRoyalPassBinding((ConstraintLayout) view,
                                                                                                                            eliteCl,
                                                                                                                            eliteClaimAnim, eliteClaimIv,
                                                                                                                            eliteMask,
                                                                                                                            eliteNum,
                                                                                                                            eliteRewardIv,
                                                                                                                            eliteRewardTv,
                                                                                                                            eliteStatusIv,
                                                                                                                            freeCl, freeClaimAnim,
                                                                                                                            freeClaimIv, freeMask,
                                                                                                                            freeNum, freeRewardIv,
                                                                                                                            freeRewardTv,
                                                                                                                            freeStatusIv, levelCl,
                                                                                                                            levelTv, levelValue,
                                                                                                                            royalCl, royalClaimAnim,
                                                                                                                            royalClaimIv, royalMask,
                                                                                                                            royalNum, royalRewardIv,
                                                                                                                            royalRewardTv,
                                                                                                                            royalStatusIv);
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
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:type/name string, so the message names the view that is missing, such as one
        // ending in id/free_mask.
        String resName = view.getResources().getResourceName(id);
        // A missing required view is reported as a NullPointerException carrying that name, so
        // handlers that catch only other exception types will not catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static AdapterRoyalPassBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout attributes on the XML root that depend on a parent
        // are not applied and the new view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterRoyalPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToParent false, even when the caller asked to attach, and
        // adds the view by hand below; parent is still passed so that the root gets layout params
        // generated by that parent.
        View root = inflater.inflate(R.layout.adapter_royal_pass, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise the addView call throws
        // NullPointerException.
        if (attachToParent) {
            // Adding the view here instead of through inflate keeps root as the inflated layout
            // itself; letting inflate attach would return the parent instead.
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with root already added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that bind received, which is the freshly inflated layout whenever the
        // binding was made through either inflate overload.
        return rootView;
    }
}
