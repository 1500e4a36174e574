package developers.nicotom.ntfut22;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The home screen: the club header, a row of CustomTab tabs and one page of tiles per tab. The int
 * extra "tab" picks the page shown first (3 is the PLAY page with the draft tile, which the NT Champs
 * notification opens). On resume it offers the daily rewards (once a day) and starts the XP level-up
 * when the XP reaches the next threshold.
 */
public class Ntfut22Home extends AppCompatActivity {

    // Tab i shows page PAGES[i], labelled TAB_NAMES[i] with the icon TAB_ICONS[i].
    static final int[] PAGES = {R.layout.home_page_main, R.layout.home_page_club,
            R.layout.home_page_market, R.layout.home_page_play, R.layout.home_page_more};
    static final int[] TAB_NAMES = {R.string.home_tab_home, R.string.home_tab_club,
            R.string.home_tab_market, R.string.home_tab_play, R.string.home_tab_more};
    static final int[] TAB_ICONS = {R.drawable.logo_silhouette, R.drawable.star,
            R.drawable.coin_small, R.drawable.ntchamps_logo, R.drawable.flavour21_2};

    static final int LOCATION_REQUEST = 77;

    TinyDB tinyDB;
    HeaderView headerView;
    TabLayout tabLayout;
    HomeFragment[] pages = new HomeFragment[PAGES.length];
    LinearLayout dailyRewardsLayout, xpRewardsLayout;
    ListView dailyRewardsList, xpRewardsList;

    public static boolean isOnline() {
        final ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ntfut22_home);

        tinyDB = new TinyDB(getApplicationContext());
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/font19.otf");

        headerView = findViewById(R.id.headerView);

        dailyRewardsLayout = findViewById(R.id.dailyRewardsLayout);
        dailyRewardsList = findViewById(R.id.dailyRewardsList);
        TextView dailyTitle = findViewById(R.id.dailyRewardsTitle);
        TextView dailyExit = findViewById(R.id.dailyRewardsExit);
        dailyTitle.setTypeface(font);
        dailyExit.setTypeface(font);
        dailyExit.setOnClickListener(v -> exitRewards());

        xpRewardsLayout = findViewById(R.id.xpRewardsLayout);
        xpRewardsList = findViewById(R.id.xpRewardsList);
        TextView xpTitle = findViewById(R.id.xpRewardsTitle);
        TextView xpExit = findViewById(R.id.xpRewardsExit);
        xpTitle.setTypeface(font);
        xpExit.setTypeface(font);
        xpExit.setOnClickListener(v -> xpRewardsLayout.setVisibility(View.GONE));

        int tab = getIntent().getIntExtra("tab", 0);
        if (tab < 0 || tab >= PAGES.length) tab = 0;

        // Every page is added once and kept; a tab change only shows one and hides the others.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < PAGES.length; i++) {
            HomeFragment page = (HomeFragment) fm.findFragmentByTag("page" + i);
            if (page == null) {
                page = HomeFragment.newInstance(i);
                ft.add(R.id.home_container, page, "page" + i);
            }
            if (i == tab) ft.show(page);
            else ft.hide(page);
            pages[i] = page;
        }
        ft.commitNow();

        // CustomTab is drawn only when made in code (its AttributeSet constructor sets nothing).
        tabLayout = findViewById(R.id.tabLayout);
        for (int i = 0; i < PAGES.length; i++) {
            CustomTab customTab = new CustomTab(this);
            customTab.img = TAB_ICONS[i];
            customTab.text = getString(TAB_NAMES[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(customTab), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                CustomTab customTab = (CustomTab) t.getCustomView();
                customTab.on = true;
                customTab.invalidate();
                showPage(t.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
                CustomTab customTab = (CustomTab) t.getCustomView();
                customTab.on = false;
                customTab.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {

            }
        });
        tabLayout.getTabAt(tab).select();

        // The ad types the screens show: interstitials, the banner view and the MREC (256).
        Appodeal.initialize(this, getString(R.string.appodeal_app_key),
                Appodeal.INTERSTITIAL | Appodeal.BANNER_VIEW | Appodeal.MREC, tinyDB.getBoolean("consent"));

        if (isOnline() && FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUserProfile.syncOnlineProfile(false);
            FirebaseUserProfile.checkReferralCodeUsed(this);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            updateLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        }

        scheduleNTChampsNotification();
    }

    @Override
    public void onResume() {
        super.onResume();
        // HeaderView reads coins, XP and badge from TinyDB when it draws.
        headerView.invalidate();

        String today = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        if (!tinyDB.getString("date").equals(today)) showDailyRewards();

        if (tinyDB.getXPObject().checkXP()) {
            startActivity(new Intent(this, XPLevelUpActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        if (xpRewardsLayout.getVisibility() == View.VISIBLE) xpRewardsLayout.setVisibility(View.GONE);
        else if (dailyRewardsLayout.getVisibility() == View.VISIBLE) exitRewards();
        else super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LOCATION_REQUEST) return;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                updateLocation();
                return;
            }
        }
    }

    void updateLocation() {
        FirebaseUserProfile.updateUserLocation(LocationServices.getFusedLocationProviderClient(this), this);
    }

    void showPage(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == position) ft.show(pages[i]);
            else ft.hide(pages[i]);
        }
        ft.commitNow();
    }

    /**
     * The day's reward is row 0 of the grid (XPObject.daily_rewards[rewardDayNumber]); the next
     * days of the week follow it, dimmed by the grid.
     */
    void showDailyRewards() {
        if (dailyRewardsLayout.getVisibility() == View.VISIBLE) return;
        int day = tinyDB.getInt("rewardDayNumber");
        if (day < 0 || day >= XPObject.daily_rewards.length) day = 0;
        String[][] rows = Arrays.copyOfRange(XPObject.daily_rewards, day,
                Math.min(day + 7, XPObject.daily_rewards.length));
        dailyRewardsList.setAdapter(new DailyRewardsGrid(this, rows));
        dailyRewardsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the daily rewards popup. DailyRewardsGrid calls it when the day's reward is claimed.
     */
    public void exitRewards() {
        dailyRewardsLayout.setVisibility(View.GONE);
        headerView.invalidate();
    }

    void showXPRewards() {
        xpRewardsList.setAdapter(new CustomXPRewardsGrid(this, new ArrayList<>(Arrays.asList(XPObject.rewards))));
        xpRewardsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * StartingNotificationReceiver posts the "NT Champs Starts Now!" notification; it is broadcast
     * every day at the hour NT Champs opens. The same request code replaces the earlier alarm.
     */
    void scheduleNTChampsNotification() {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, ListsAndArrays.NTChampsStartTime);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (!start.after(Calendar.getInstance())) start.add(Calendar.DAY_OF_MONTH, 1);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, StartingNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * Same as MarketSearchResults.MarketAchievement: FirebaseBid calls it on the home when a sale
     * completes a market achievement. arr[0] is stored as true, arr[3] is added to points, arr[4] is
     * shown and arr[2] names the drawable of the toast.
     */
    public void MarketAchievement(String[] arr) {
        MarketSearchResults.MarketAchievement(this, arr);
    }

    /**
     * One page of the home: the layout PAGES[page] and the touch of each tile on it. Tiles are
     * inflated from the page's XML, because only their AttributeSet constructors set them up.
     */
    public static class HomeFragment extends Fragment {

        int page;
        TinyDB tinyDB;
        ArrayList<View> tiles = new ArrayList<>();
        RankView rankView;
        TransferListButton transferListButton;
        LinearLayout referralLayout;

        public HomeFragment() {

        }

        static HomeFragment newInstance(int page) {
            HomeFragment fragment = new HomeFragment();
            Bundle args = new Bundle();
            args.putInt("page", page);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            page = requireArguments().getInt("page");
            return inflater.inflate(PAGES[page], container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            tinyDB = new TinyDB(requireContext().getApplicationContext());
            Ntfut22Home home = (Ntfut22Home) requireActivity();

            NewCardsButton newCardsButton = view.findViewById(R.id.newCardsButton);
            if (newCardsButton != null) setTile(newCardsButton, () -> {
                // NewCardsActivity shows the page the carousel is on.
                Intent intent = new Intent(home, NewCardsActivity.class);
                intent.putExtra("page", newCardsButton.page);
                startActivity(intent);
            });

            XPRewardsButton xpRewardsButton = view.findViewById(R.id.xpRewardsButton);
            if (xpRewardsButton != null) setTile(xpRewardsButton, home::showXPRewards);

            ActiveSquadButton activeSquadButton = view.findViewById(R.id.activeSquadButton);
            if (activeSquadButton != null)
                setTile(activeSquadButton, () -> startActivity(new Intent(home, SeasonsSquadActivity.class)));

            MySquadsButton mySquadsButton = view.findViewById(R.id.mySquadsButton);
            if (mySquadsButton != null)
                setTile(mySquadsButton, () -> startActivity(new Intent(home, MySquadsActivity.class)));

            ChangeBadgeButton changeBadgeButton = view.findViewById(R.id.changeBadgeButton);
            if (changeBadgeButton != null)
                setTile(changeBadgeButton, () -> startActivity(new Intent(home, BadgeChangeActivity.class)));

            Button myPlayersButton = view.findViewById(R.id.myPlayersButton);
            if (myPlayersButton != null)
                myPlayersButton.setOnClickListener(v -> startActivity(new Intent(home, MyPlayersActivity.class)));

            Button retroSquadBuilderButton = view.findViewById(R.id.retroSquadBuilderButton);
            if (retroSquadBuilderButton != null)
                retroSquadBuilderButton.setOnClickListener(v -> startActivity(new Intent(home, RetroSquadBuilder.class)));

            PlayMenu_DraftButton draftButton = view.findViewById(R.id.playMenuDraftButton);
            if (draftButton != null) {
                rankView = view.findViewById(R.id.rankView);
                OnlineDraftObject onlineDraftObject = tinyDB.getOnlineDraftObject();
                rankView.setRank(onlineDraftObject.rank);
                rankView.setPrestige(onlineDraftObject.prestige);
                // PlayMenu_DraftButton.onMeasure places the RankView, so it is set before the
                // first layout pass.
                draftButton.rankView = rankView;
                setTile(draftButton, () -> startActivity(new Intent(home, DraftMenuActivity.class)));
            }

            // Squad survival starts at level 0 (no extras).
            Button squadSurvivalButton = view.findViewById(R.id.squadSurvivalButton);
            if (squadSurvivalButton != null)
                squadSurvivalButton.setOnClickListener(v -> startActivity(new Intent(home, SquadSurvivalActivity.class)));

            transferListButton = view.findViewById(R.id.transferListButton);
            if (transferListButton != null) {
                setTile(transferListButton, () -> {
                    // The marker stands for sales made since the transfer list was last opened.
                    tinyDB.setNewSold(false);
                    startActivity(new Intent(home, TransferListActivity.class));
                });
                // Cards of mine that others bought go to the sold list (the marker is set and the
                // tile redrawn); my listings older than 24 h are removed from the market.
                if (isOnline() && FirebaseAuth.getInstance().getCurrentUser() != null) {
                    FirebaseBid.getExecutedBids(transferListButton, home);
                    FirebaseBid.getExpiredBids();
                }
            }

            Button sbcButton = view.findViewById(R.id.sbcButton);
            if (sbcButton != null)
                sbcButton.setOnClickListener(v -> startActivity(new Intent(home, SbcMenuZeroActivity.class)));

            // The market search (MarketSearchPlayers; PlayerNameSearchActivity is its other copy).
            Button marketSearchButton = view.findViewById(R.id.marketSearchButton);
            if (marketSearchButton != null) {
                marketSearchButton.setTypeface(Typeface.createFromAsset(home.getAssets(), "fonts/font19.otf"));
                marketSearchButton.setOnClickListener(v -> startActivity(new Intent(home, MarketSearchPlayers.class)));
            }

            Button packStoreButton = view.findViewById(R.id.packStoreButton);
            if (packStoreButton != null) {
                packStoreButton.setTypeface(Typeface.createFromAsset(home.getAssets(), "fonts/font19.otf"));
                packStoreButton.setOnClickListener(v -> startActivity(new Intent(home, PackStoreActivity.class)));
            }

            Button aboutButton = view.findViewById(R.id.aboutButton);
            if (aboutButton != null) {
                aboutButton.setTypeface(Typeface.createFromAsset(home.getAssets(), "fonts/font19.otf"));
                aboutButton.setOnClickListener(v -> startActivity(new Intent(home, AboutUsActivity.class)));
            }

            // achievements and collections: plain buttons, no tile view draws them
            Button achievementsButton = view.findViewById(R.id.achievementsButton);
            if (achievementsButton != null)
                achievementsButton.setOnClickListener(v -> startActivity(new Intent(home, AchievementsMenu.class)));
            Button collectionsButton = view.findViewById(R.id.collectionsButton);
            if (collectionsButton != null)
                collectionsButton.setOnClickListener(v -> startActivity(new Intent(home, CollectionsMenuActivity.class)));

            referralLayout = view.findViewById(R.id.referralLayout);
            if (referralLayout != null) {
                EditText referralCode = view.findViewById(R.id.referralCode);
                Button referralButton = view.findViewById(R.id.referralButton);
                Typeface font = Typeface.createFromAsset(home.getAssets(), "fonts/font19.otf");
                referralCode.setTypeface(font);
                referralButton.setTypeface(font);
                TextView ownCode = view.findViewById(R.id.ownReferralCode);
                ownCode.setTypeface(font);
                // the user's own code, stored as "referralCode" when the online profile is created
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) FirebaseFirestore.getInstance().collection("user").document(user.getEmail()).get()
                        .addOnSuccessListener(s -> { if (s.exists()) ownCode.setText(home.getString(R.string.referral_code_own, s.getString("referralCode"))); });
                referralButton.setOnClickListener(v -> {
                    String code = referralCode.getText().toString().trim();
                    if (code.equals("")) return;
                    if (!isOnline())
                        Toast.makeText(home, getString(R.string.connect_to_use), Toast.LENGTH_SHORT).show();
                    else if (FirebaseAuth.getInstance().getCurrentUser() == null)
                        Toast.makeText(home, getString(R.string.login_to_use), Toast.LENGTH_SHORT).show();
                    else
                        FirebaseUserProfile.useReferralCode(code, home);
                });
                // A redeemed code is stored as "referralCodeUsed"; the entry is then no longer offered.
                referralLayout.setVisibility(tinyDB.getBoolean("referralCodeUsed") ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // The tiles read TinyDB when they draw, so a change made on another screen shows on return.
            for (View tile : tiles) tile.invalidate();
            if (rankView != null) {
                OnlineDraftObject onlineDraftObject = tinyDB.getOnlineDraftObject();
                rankView.setRank(onlineDraftObject.rank);
                rankView.setPrestige(onlineDraftObject.prestige);
                rankView.invalidate();
            }
            if (referralLayout != null)
                referralLayout.setVisibility(tinyDB.getBoolean("referralCodeUsed") ? View.GONE : View.VISIBLE);
        }

        /**
         * The touch pattern of DraftMenuActivity: pressed look on DOWN, released on CANCEL, and on
         * UP the tile is released and its screen opened.
         */
        void setTile(BasicView tile, Runnable open) {
            tiles.add(tile);
            tile.setOnTouchListener((v, ev) -> {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    tile.down = true;
                    tile.invalidate();
                    return true;
                } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    tile.down = false;
                    tile.invalidate();
                    return true;
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    tile.down = false;
                    tile.invalidate();
                    open.run();
                }
                return true;
            });
        }

        /**
         * The transfer list tile: title, description and a coin, with a "sold" marker while
         * TinyDB's newSold flag is set (FirebaseBid.getExecutedBids sets it and redraws the tile).
         */
        public static class TransferListButton extends BasicView {

            TinyDB tinyDB;

            public TransferListButton(Context context) {
                super(context);
            }

            public TransferListButton(Context context, AttributeSet attrs) {
                super(context, attrs);
                tinyDB = new TinyDB(mcontext);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                // The coin is a square of 9/20 of the height, centred at 17/20 of the width.
                Drawable coin = ContextCompat.getDrawable(mcontext, R.drawable.coin_small);
                coin.setBounds(mwidth * 17 / 20 - mheight * 9 / 40, mheight / 2 - mheight * 9 / 40,
                        mwidth * 17 / 20 + mheight * 9 / 40, mheight / 2 + mheight * 9 / 40);
                coin.draw(canvas);

                paint.setTextSize(mheight * 11 / 40);
                paint.setColor(blue1);
                canvas.drawText(mcontext.getString(R.string.transfer_list), mwidth / 60, mheight * 10 / 30, paint);

                paint.setTextSize(mheight / 8);
                paint.setColor(white);
                canvas.drawText(mcontext.getString(R.string.transfer_list_desc), mwidth / 60, mheight * 19 / 30, paint);

                if (tinyDB.getNewSold()) {
                    // A pink disc on the coin's top right corner, and the "sold" label under the coin.
                    int cx = mwidth * 17 / 20 + mheight * 9 / 40;
                    int cy = mheight / 2 - mheight * 9 / 40;
                    paint.setColor(pink);
                    canvas.drawCircle(cx, cy, mheight / 10, paint);
                    String sold = mcontext.getString(R.string.new_sold);
                    paint.setTextSize(mheight / 6);
                    paint.setColor(yellow);
                    canvas.drawText(sold, mwidth * 17 / 20 - paint.measureText(sold) / 2, mheight * 47 / 50, paint);
                }
            }
        }
    }
}
