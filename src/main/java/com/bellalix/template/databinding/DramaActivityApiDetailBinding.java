// Written by hand as the view binding generator would write it for layout/drama_activity_api_detail.xml.
package com.bellalix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.bellalix.template.R;
import com.bellalix.template.pangrowth.drama.widget.DramaUserInfoView;
import com.bellalix.template.pangrowth.drama.widget.LotteryView;
import com.bellalix.template.pangrowth.drama.widget.RewardProgressView;

/**
 * Holds the detail screen's views, each looked up once when inflated, so callers use fields
 * instead of searching. Plain views come from findViewById over the whole tree. Each repeated red
 * packet block is wrapped as a LayoutRedPacketBinding, so that copy's inner views are found within
 * its own root.
 */
public final class DramaActivityApiDetailBinding implements ViewBinding {
    /**
     * The inflated FrameLayout; every field below is a view inside it.
     */
    private final FrameLayout rootView;
    /**
     * A child container looked up by id, distinct from the root even though both are FrameLayouts.
     */
    public final FrameLayout flContainer;
    /**
     * Only found here; its adapter and pages are set by whoever uses the binding.
     */
    public final ViewPager2 vpViewPager;
    public final ImageView ivBack;
    public final TextView topTitleText;
    public final TextView tvDramaTitle;
    public final TextView tvEpisodeIndex;
    public final TextView memberTag;
    public final ImageView ivSearch;
    /**
     * Typed as a plain View, so any view class works for this id.
     */
    public final View notificationDot;
    public final LinearLayout dramaInfoView;
    public final TextView titleText;
    public final TextView tvEpisode;
    public final TextView tvSelectEpisode;
    public final TextView tvCollect;
    public final ImageView followIcon;
    /**
     * Custom widget types: findViewById's generic return is cast to the field type at assignment,
     * so a mismatched view type throws ClassCastException when the binding is built.
     */
    public final DramaUserInfoView userInfoView;
    public final LotteryView lotteryView;
    public final LinearLayout rewardContainer;
    public final TextView rewardEntry;
    public final RewardProgressView rewardProgressView;
    public final TextView rewardText;
    public final TextView tvRewardPoints;
    /**
     * Found but not configured here: max, progress and listeners are left to users of the binding.
     */
    public final SeekBar seekBar;
    public final ProgressBar progressBar;
    public final LinearLayout llRewardPanel;
    /**
     * Twenty wrappers in four groups of five. Each group shares the red packet layout, and the
     * numbered ids keep the copies apart.
     */
    public final LayoutRedPacketBinding redPacket1;
    public final LayoutRedPacketBinding redPacket2;
    public final LayoutRedPacketBinding redPacket3;
    public final LayoutRedPacketBinding redPacket4;
    public final LayoutRedPacketBinding redPacket5;
    /**
     * Same layout with its own ids, so these views are separate objects from the redPacket
     * group's.
     */
    public final LayoutRedPacketBinding redItem1;
    public final LayoutRedPacketBinding redItem2;
    public final LayoutRedPacketBinding redItem3;
    public final LayoutRedPacketBinding redItem4;
    public final LayoutRedPacketBinding redItem5;
    public final LayoutRedPacketBinding layoutRedPacket1;
    public final LayoutRedPacketBinding layoutRedPacket2;
    public final LayoutRedPacketBinding layoutRedPacket3;
    public final LayoutRedPacketBinding layoutRedPacket4;
    public final LayoutRedPacketBinding layoutRedPacket5;
    public final LayoutRedPacketBinding slotLayout1;
    public final LayoutRedPacketBinding slotLayout2;
    public final LayoutRedPacketBinding slotLayout3;
    public final LayoutRedPacketBinding slotLayout4;
    public final LayoutRedPacketBinding slotLayout5;
    public final FrameLayout overlayContainer;
    public final TextView viewRedPacketAddCoin;
    public final FrameLayout adContainer;
    public final FrameLayout adLayout;
    public final View adBackground;
    public final FrameLayout flAdContainer;
    public final FrameLayout drawerLayout;
    /**
     * The binding neither loads nor starts any animation; that is left to the code using these
     * fields.
     */
    public final LottieAnimationView lottieGuide;
    public final LottieAnimationView loadingAnimation;
    public final LottieAnimationView lottieRedPacket;
    public final FrameLayout contentLayout;
    /**
     * No click listener is set here; the binding wires no behaviour to any view.
     */
    public final Button retryButton;
    public final TextView infoText;
    /**
     * These state blocks reuse the red packet layout too, so each exposes redLayout, redTv,
     * redStatus and ivClose rather than views of its own kind.
     */
    public final LayoutRedPacketBinding errorLayout;
    public final LayoutRedPacketBinding emptyLayout;
    public final LayoutRedPacketBinding lockLayout;
    public final LayoutRedPacketBinding episodeLayout;
    public final LayoutRedPacketBinding rewardLayout;

    /**
     * Private: instances come only from inflate, which supplies a FrameLayout root.
     */
    private DramaActivityApiDetailBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById returns the first match in a depth-first walk, so if an id appears twice,
        // the field gets whichever comes first.
        flContainer = rootView.findViewById(R.id.fl_container);
        vpViewPager = rootView.findViewById(R.id.vp_view_pager);
        ivBack = rootView.findViewById(R.id.iv_back);
        topTitleText = rootView.findViewById(R.id.top_title_text);
        tvDramaTitle = rootView.findViewById(R.id.tv_drama_title);
        tvEpisodeIndex = rootView.findViewById(R.id.tv_episode_index);
        memberTag = rootView.findViewById(R.id.member_tag);
        ivSearch = rootView.findViewById(R.id.iv_search);
        notificationDot = rootView.findViewById(R.id.notification_dot);
        dramaInfoView = rootView.findViewById(R.id.drama_info_view);
        titleText = rootView.findViewById(R.id.title_text);
        tvEpisode = rootView.findViewById(R.id.tv_episode);
        tvSelectEpisode = rootView.findViewById(R.id.tv_select_episode);
        tvCollect = rootView.findViewById(R.id.tv_collect);
        followIcon = rootView.findViewById(R.id.follow_icon);
        userInfoView = rootView.findViewById(R.id.user_info_view);
        lotteryView = rootView.findViewById(R.id.lottery_view);
        rewardContainer = rootView.findViewById(R.id.reward_container);
        rewardEntry = rootView.findViewById(R.id.reward_entry);
        rewardProgressView = rootView.findViewById(R.id.reward_progress_view);
        rewardText = rootView.findViewById(R.id.reward_text);
        tvRewardPoints = rootView.findViewById(R.id.tv_reward_points);
        seekBar = rootView.findViewById(R.id.seek_bar);
        progressBar = rootView.findViewById(R.id.progress_bar);
        llRewardPanel = rootView.findViewById(R.id.ll_reward_panel);
        // bind casts the found view to LinearLayout, so each of these ids must be a LinearLayout.
        // A missing id passes null in, and the wrapper's own lookups then throw
        // NullPointerException. That makes these ids required, whereas plain fields just come out
        // null.
        redPacket1 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_packet_1));
        redPacket2 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_packet_2));
        redPacket3 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_packet_3));
        redPacket4 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_packet_4));
        redPacket5 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_packet_5));
        redItem1 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_item_1));
        redItem2 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_item_2));
        redItem3 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_item_3));
        redItem4 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_item_4));
        redItem5 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.red_item_5));
        layoutRedPacket1 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.layout_red_packet_1));
        layoutRedPacket2 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.layout_red_packet_2));
        layoutRedPacket3 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.layout_red_packet_3));
        layoutRedPacket4 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.layout_red_packet_4));
        layoutRedPacket5 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.layout_red_packet_5));
        slotLayout1 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.slot_layout_1));
        slotLayout2 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.slot_layout_2));
        slotLayout3 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.slot_layout_3));
        slotLayout4 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.slot_layout_4));
        slotLayout5 = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.slot_layout_5));
        // Back to plain lookups: a missing id here leaves the field null and fails only when the
        // field is used.
        overlayContainer = rootView.findViewById(R.id.overlay_container);
        viewRedPacketAddCoin = rootView.findViewById(R.id.view_red_packet_add_coin);
        adContainer = rootView.findViewById(R.id.ad_container);
        adLayout = rootView.findViewById(R.id.ad_layout);
        adBackground = rootView.findViewById(R.id.ad_background);
        flAdContainer = rootView.findViewById(R.id.fl_ad_container);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        lottieGuide = rootView.findViewById(R.id.lottie_guide);
        loadingAnimation = rootView.findViewById(R.id.loading_animation);
        lottieRedPacket = rootView.findViewById(R.id.lottie_red_packet);
        contentLayout = rootView.findViewById(R.id.content_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        infoText = rootView.findViewById(R.id.info_text);
        // The same rule as the numbered packets applies: each of these five ids must exist and be
        // a LinearLayout.
        errorLayout = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.error_layout));
        emptyLayout = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.empty_layout));
        lockLayout = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.lock_layout));
        episodeLayout = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.episode_layout));
        // This is the last lookup; once the constructor returns, every final field is set and
        // never reassigned.
        rewardLayout = LayoutRedPacketBinding.bind(rootView.findViewById(R.id.reward_layout));
    }

    /**
     * Returns the inflated root, the view to attach as content.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params from XML are not
     * applied until it is added. The cast requires the layout's root to be a FrameLayout.
     */
    @NonNull
    public static DramaActivityApiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return new DramaActivityApiDetailBinding((FrameLayout) inflater.inflate(R.layout.drama_activity_api_detail, null, false));
    }
}
