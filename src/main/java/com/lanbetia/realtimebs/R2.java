/*
 * Maps resource names to fixed int resource ids, grouped by kind into nested classes for
 * attributes, booleans, colors, dimensions, drawables, view ids, integers and strings. Callers
 * read a constant such as R2.id.sure and pass the int to platform lookups like findViewById or the
 * Resources getters, which turn it into a view or a value; none of the values themselves are
 * stored here. Every field is a static final int with a literal initializer, so the classes share
 * no mutable state and reading one needs no setup or call order. Within each nested class, names
 * appear in case-sensitive character order and values rise by one per entry.
 */
package com.lanbetia.realtimebs;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * R2 declares no fields or methods of its own and serves only as a namespace, so code names a
 * constant by kind and name, for example R2.string.app_name. The eight nested classes hold 926
 * constants in all. Their value blocks rise in declaration order with type bytes 0x04, 0x05, 0x06,
 * 0x08, 0x09, 0x0C, 0x0D and 0x15. Because the blocks never overlap, no two constants in the file
 * share a value, and a number seen in a log maps back to exactly one name. The type bytes are not
 * consecutive, so one class's ids cannot be computed from another's base.
 */
public final class R2 {
    /**
     * Attribute ids, 276 of them, from 2130968577 (0x7F040001) to 2130968852 (0x7F040114). In the
     * usual packed layout of Android resource ids, the top byte is the package, the next byte the
     * type and the low 16 bits the entry. So every value here has type byte 0x04, and its entry
     * equals its one-based position in this list. These ints are keys, not values: they are
     * resolved against a theme or a styled attribute set, for example through
     * Theme.resolveAttribute or obtainStyledAttributes.
     */
    public static final class attr {
        @AttrRes
        public static final int actionBarDivider = 2130968577;
        @AttrRes
        public static final int actionBarItemBackground = 2130968578;
        @AttrRes
        public static final int actionBarPopupTheme = 2130968579;
        @AttrRes
        public static final int actionBarSize = 2130968580;
        @AttrRes
        public static final int actionBarSplitStyle = 2130968581;
        @AttrRes
        public static final int actionBarStyle = 2130968582;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130968583;
        @AttrRes
        public static final int actionBarTabStyle = 2130968584;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130968585;
        @AttrRes
        public static final int actionBarTheme = 2130968586;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130968587;
        @AttrRes
        public static final int actionButtonStyle = 2130968588;
        @AttrRes
        public static final int actionDropDownStyle = 2130968589;
        @AttrRes
        public static final int actionLayout = 2130968590;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130968591;
        @AttrRes
        public static final int actionMenuTextColor = 2130968592;
        @AttrRes
        public static final int actionModeBackground = 2130968593;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130968594;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130968595;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130968596;
        @AttrRes
        public static final int actionModeCutDrawable = 2130968597;
        @AttrRes
        public static final int actionModeFindDrawable = 2130968598;
        @AttrRes
        public static final int actionModePasteDrawable = 2130968599;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130968600;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130968601;
        @AttrRes
        public static final int actionModeShareDrawable = 2130968602;
        @AttrRes
        public static final int actionModeSplitBackground = 2130968603;
        @AttrRes
        public static final int actionModeStyle = 2130968604;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130968605;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130968606;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130968607;
        @AttrRes
        public static final int actionProviderClass = 2130968608;
        @AttrRes
        public static final int actionViewClass = 2130968609;
        @AttrRes
        public static final int activityChooserViewStyle = 2130968610;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130968611;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130968612;
        @AttrRes
        public static final int alertDialogStyle = 2130968613;
        @AttrRes
        public static final int alertDialogTheme = 2130968614;
        @AttrRes
        public static final int allowStacking = 2130968615;
        /**
         * alpha (2130968616, entry 40) sorts directly before alphabeticModifiers (entry 41)
         * because a name that is a prefix of another comes first. The two are unrelated attributes
         * despite the shared prefix, and their adjacent values come only from that ordering.
         */
        @AttrRes
        public static final int alpha = 2130968616;
        @AttrRes
        public static final int alphabeticModifiers = 2130968617;
        @AttrRes
        public static final int arrowHeadLength = 2130968618;
        @AttrRes
        public static final int arrowShaftLength = 2130968619;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130968620;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130968621;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130968622;
        @AttrRes
        public static final int autoSizePresetSizes = 2130968623;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130968624;
        @AttrRes
        public static final int autoSizeTextType = 2130968625;
        /**
         * background starts a run of five names sharing its prefix, entries 50 through 54
         * (2130968626 − 2130968576 = 50): background, backgroundSplit, backgroundStacked,
         * backgroundTint, backgroundTintMode. Each is a separate attribute key. A theme lookup on
         * one never returns the value set for another, even though the values differ by one.
         */
        @AttrRes
        public static final int background = 2130968626;
        @AttrRes
        public static final int backgroundSplit = 2130968627;
        @AttrRes
        public static final int backgroundStacked = 2130968628;
        @AttrRes
        public static final int backgroundTint = 2130968629;
        @AttrRes
        public static final int backgroundTintMode = 2130968630;
        @AttrRes
        public static final int barLength = 2130968631;
        @AttrRes
        public static final int borderlessButtonStyle = 2130968632;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130968633;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130968634;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130968635;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130968636;
        @AttrRes
        public static final int buttonBarStyle = 2130968637;
        @AttrRes
        public static final int buttonGravity = 2130968638;
        @AttrRes
        public static final int buttonIconDimen = 2130968639;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130968640;
        @AttrRes
        public static final int buttonStyle = 2130968641;
        @AttrRes
        public static final int buttonStyleSmall = 2130968642;
        @AttrRes
        public static final int buttonTint = 2130968643;
        @AttrRes
        public static final int buttonTintMode = 2130968644;
        @AttrRes
        public static final int checkboxStyle = 2130968645;
        @AttrRes
        public static final int checkedTextViewStyle = 2130968646;
        @AttrRes
        public static final int closeIcon = 2130968647;
        @AttrRes
        public static final int closeItemLayout = 2130968648;
        @AttrRes
        public static final int collapseContentDescription = 2130968649;
        @AttrRes
        public static final int collapseIcon = 2130968650;
        /**
         * Has the same simple name as the nested class R2.color but is a separate constant.
         * R2.attr.color is 2130968651 (0x7F04004B, entry 75), an attribute key. R2.color holds
         * color resource ids in the 0x7F06xxxx block. The two are used in different lookups and
         * are never interchangeable, so always qualify by class when reading either.
         */
        @AttrRes
        public static final int color = 2130968651;
        @AttrRes
        public static final int colorAccent = 2130968652;
        @AttrRes
        public static final int colorBackgroundFloating = 2130968653;
        @AttrRes
        public static final int colorButtonNormal = 2130968654;
        @AttrRes
        public static final int colorControlActivated = 2130968655;
        @AttrRes
        public static final int colorControlHighlight = 2130968656;
        @AttrRes
        public static final int colorControlNormal = 2130968657;
        @AttrRes
        public static final int colorError = 2130968658;
        @AttrRes
        public static final int colorPrimary = 2130968659;
        @AttrRes
        public static final int colorPrimaryDark = 2130968660;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130968661;
        @AttrRes
        public static final int commitIcon = 2130968662;
        @AttrRes
        public static final int contentDescription = 2130968663;
        @AttrRes
        public static final int contentInsetEnd = 2130968664;
        @AttrRes
        public static final int contentInsetEndWithActions = 2130968665;
        @AttrRes
        public static final int contentInsetLeft = 2130968666;
        @AttrRes
        public static final int contentInsetRight = 2130968667;
        @AttrRes
        public static final int contentInsetStart = 2130968668;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 2130968669;
        @AttrRes
        public static final int controlBackground = 2130968670;
        @AttrRes
        public static final int coordinatorLayoutStyle = 2130968671;
        @AttrRes
        public static final int customNavigationLayout = 2130968672;
        @AttrRes
        public static final int defaultQueryHint = 2130968673;
        @AttrRes
        public static final int dialogCornerRadius = 2130968674;
        @AttrRes
        public static final int dialogPreferredPadding = 2130968675;
        @AttrRes
        public static final int dialogTheme = 2130968676;
        @AttrRes
        public static final int displayOptions = 2130968677;
        @AttrRes
        public static final int divider = 2130968678;
        @AttrRes
        public static final int dividerHorizontal = 2130968679;
        @AttrRes
        public static final int dividerPadding = 2130968680;
        @AttrRes
        public static final int dividerVertical = 2130968681;
        @AttrRes
        public static final int drawableSize = 2130968682;
        @AttrRes
        public static final int drawerArrowStyle = 2130968683;
        /**
         * dropDownListViewStyle (2130968684) and the next entry, dropdownListPreferredItemHeight
         * (2130968685), differ in the case of one letter. They are unrelated attributes that sit
         * side by side only because 'D' (68) sorts before 'd' (100). Both names compile, so check
         * the exact spelling when choosing one.
         */
        @AttrRes
        public static final int dropDownListViewStyle = 2130968684;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130968685;
        @AttrRes
        public static final int editTextBackground = 2130968686;
        @AttrRes
        public static final int editTextColor = 2130968687;
        @AttrRes
        public static final int editTextStyle = 2130968688;
        @AttrRes
        public static final int elevation = 2130968689;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130968690;
        @AttrRes
        public static final int firstBaselineToTopHeight = 2130968691;
        /**
         * font and the fontProvider, fontStyle, fontVariationSettings and fontWeight names that
         * follow run from entry 117 (2130968692 − 2130968576) to 127. They are contiguous only
         * because they share the font prefix.
         */
        @AttrRes
        public static final int font = 2130968692;
        @AttrRes
        public static final int fontFamily = 2130968693;
        @AttrRes
        public static final int fontProviderAuthority = 2130968694;
        @AttrRes
        public static final int fontProviderCerts = 2130968695;
        @AttrRes
        public static final int fontProviderFetchStrategy = 2130968696;
        @AttrRes
        public static final int fontProviderFetchTimeout = 2130968697;
        @AttrRes
        public static final int fontProviderPackage = 2130968698;
        @AttrRes
        public static final int fontProviderQuery = 2130968699;
        @AttrRes
        public static final int fontStyle = 2130968700;
        @AttrRes
        public static final int fontVariationSettings = 2130968701;
        @AttrRes
        public static final int fontWeight = 2130968702;
        @AttrRes
        public static final int gapBetweenBars = 2130968703;
        @AttrRes
        public static final int goIcon = 2130968704;
        @AttrRes
        public static final int height = 2130968705;
        @AttrRes
        public static final int hideOnContentScroll = 2130968706;
        @AttrRes
        public static final int homeAsUpIndicator = 2130968707;
        @AttrRes
        public static final int homeLayout = 2130968708;
        @AttrRes
        public static final int icon = 2130968709;
        @AttrRes
        public static final int iconTint = 2130968710;
        @AttrRes
        public static final int iconTintMode = 2130968711;
        /**
         * iconifiedByDefault (entry 137) comes after iconTint and iconTintMode, not before them.
         * The character after icon decides the order: 'T' is 84 and 'i' is 105, so uppercase
         * continuations sort first.
         */
        @AttrRes
        public static final int iconifiedByDefault = 2130968712;
        @AttrRes
        public static final int imageButtonStyle = 2130968713;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130968714;
        @AttrRes
        public static final int initialActivityCount = 2130968715;
        @AttrRes
        public static final int isLightTheme = 2130968716;
        @AttrRes
        public static final int itemPadding = 2130968717;
        @AttrRes
        public static final int keylines = 2130968718;
        @AttrRes
        public static final int lastBaselineToBottomHeight = 2130968719;
        /**
         * attr.layout is 2130968720 (0x7F040090, entry 144). The view id of the same name,
         * R2.id.layout, is 2131492959 (0x7F0C005F). Reading one where the other is meant yields an
         * unrelated lookup rather than a compile error.
         */
        @AttrRes
        public static final int layout = 2130968720;
        /**
         * layoutManager sorts after layout and before layout_anchor because ordering is by
         * character code: 'M' is 77 and '_' is 95. Names with an uppercase letter after a shared
         * prefix therefore come before names with an underscore. Its value 2130968721 is exactly
         * one more than layout's 2130968720, as each step down the list adds one.
         */
        @AttrRes
        public static final int layoutManager = 2130968721;
        @AttrRes
        public static final int layout_anchor = 2130968722;
        @AttrRes
        public static final int layout_anchorGravity = 2130968723;
        @AttrRes
        public static final int layout_behavior = 2130968724;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 2130968725;
        @AttrRes
        public static final int layout_insetEdge = 2130968726;
        @AttrRes
        public static final int layout_keyline = 2130968727;
        @AttrRes
        public static final int lineHeight = 2130968728;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130968729;
        @AttrRes
        public static final int listDividerAlertDialog = 2130968730;
        @AttrRes
        public static final int listItemLayout = 2130968731;
        @AttrRes
        public static final int listLayout = 2130968732;
        @AttrRes
        public static final int listMenuViewStyle = 2130968733;
        @AttrRes
        public static final int listPopupWindowStyle = 2130968734;
        @AttrRes
        public static final int listPreferredItemHeight = 2130968735;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130968736;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130968737;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130968738;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130968739;
        /**
         * logo (2130968740, entry 164) and logoDescription (entry 165) are separate keys. A theme
         * that sets one leaves the other unresolved, and resolveAttribute then reports it as
         * absent by returning false.
         */
        @AttrRes
        public static final int logo = 2130968740;
        @AttrRes
        public static final int logoDescription = 2130968741;
        @AttrRes
        public static final int maxButtonHeight = 2130968742;
        @AttrRes
        public static final int measureWithLargestChild = 2130968743;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130968744;
        @AttrRes
        public static final int navigationContentDescription = 2130968745;
        @AttrRes
        public static final int navigationIcon = 2130968746;
        @AttrRes
        public static final int navigationMode = 2130968747;
        @AttrRes
        public static final int numericModifiers = 2130968748;
        @AttrRes
        public static final int overlapAnchor = 2130968749;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130968750;
        @AttrRes
        public static final int paddingEnd = 2130968751;
        @AttrRes
        public static final int paddingStart = 2130968752;
        @AttrRes
        public static final int paddingTopNoTitle = 2130968753;
        @AttrRes
        public static final int panelBackground = 2130968754;
        @AttrRes
        public static final int panelMenuListTheme = 2130968755;
        @AttrRes
        public static final int panelMenuListWidth = 2130968756;
        @AttrRes
        public static final int popupMenuStyle = 2130968757;
        @AttrRes
        public static final int popupTheme = 2130968758;
        @AttrRes
        public static final int popupWindowStyle = 2130968759;
        @AttrRes
        public static final int preserveIconSpacing = 2130968760;
        @AttrRes
        public static final int progressBarPadding = 2130968761;
        @AttrRes
        public static final int progressBarStyle = 2130968762;
        @AttrRes
        public static final int queryBackground = 2130968763;
        @AttrRes
        public static final int queryHint = 2130968764;
        @AttrRes
        public static final int radioButtonStyle = 2130968765;
        @AttrRes
        public static final int ratingBarStyle = 2130968766;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130968767;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130968768;
        @AttrRes
        public static final int reverseLayout = 2130968769;
        @AttrRes
        public static final int searchHintIcon = 2130968770;
        @AttrRes
        public static final int searchIcon = 2130968771;
        @AttrRes
        public static final int searchViewStyle = 2130968772;
        @AttrRes
        public static final int seekBarStyle = 2130968773;
        @AttrRes
        public static final int selectableItemBackground = 2130968774;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130968775;
        @AttrRes
        public static final int showAsAction = 2130968776;
        @AttrRes
        public static final int showDividers = 2130968777;
        @AttrRes
        public static final int showText = 2130968778;
        /**
         * attr.showTitle is 2130968779 (0x7F0400CB, entry 203). A view id with the same name
         * exists at 2131493048 (0x7F0C00B8). The shared name says nothing about the values, which
         * come from different blocks.
         */
        @AttrRes
        public static final int showTitle = 2130968779;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130968780;
        @AttrRes
        public static final int spanCount = 2130968781;
        @AttrRes
        public static final int spinBars = 2130968782;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130968783;
        @AttrRes
        public static final int spinnerStyle = 2130968784;
        @AttrRes
        public static final int splitTrack = 2130968785;
        @AttrRes
        public static final int srcCompat = 2130968786;
        @AttrRes
        public static final int stackFromEnd = 2130968787;
        /**
         * state_above_anchor (2130968788, entry 212) sits between stackFromEnd and
         * statusBarBackground. After the common "stat", 'e' (101) sorts before 'u' (117), so the
         * underscore name lands mid-run rather than at the end.
         */
        @AttrRes
        public static final int state_above_anchor = 2130968788;
        @AttrRes
        public static final int statusBarBackground = 2130968789;
        /**
         * subMenuArrow (2130968790) precedes submitBackground (2130968791) because 'M' (77) sorts
         * before 'm' (109). The two differ by one in value only because their names sort together.
         */
        @AttrRes
        public static final int subMenuArrow = 2130968790;
        @AttrRes
        public static final int submitBackground = 2130968791;
        @AttrRes
        public static final int subtitle = 2130968792;
        @AttrRes
        public static final int subtitleTextAppearance = 2130968793;
        @AttrRes
        public static final int subtitleTextColor = 2130968794;
        @AttrRes
        public static final int subtitleTextStyle = 2130968795;
        @AttrRes
        public static final int suggestionRowLayout = 2130968796;
        @AttrRes
        public static final int switchMinWidth = 2130968797;
        @AttrRes
        public static final int switchPadding = 2130968798;
        @AttrRes
        public static final int switchStyle = 2130968799;
        @AttrRes
        public static final int switchTextAppearance = 2130968800;
        @AttrRes
        public static final int textAllCaps = 2130968801;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130968802;
        @AttrRes
        public static final int textAppearanceListItem = 2130968803;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130968804;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130968805;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130968806;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130968807;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130968808;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130968809;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130968810;
        @AttrRes
        public static final int textColorSearchUrl = 2130968811;
        /**
         * theme is 2130968812 (0x7F0400EC, entry 236). Like every attribute key here, it is
         * positive and nonzero, so a zero check on it cannot tell whether a theme actually defines
         * the attribute. Only the result of the theme lookup can.
         */
        @AttrRes
        public static final int theme = 2130968812;
        @AttrRes
        public static final int thickness = 2130968813;
        @AttrRes
        public static final int thumbTextPadding = 2130968814;
        @AttrRes
        public static final int thumbTint = 2130968815;
        @AttrRes
        public static final int thumbTintMode = 2130968816;
        @AttrRes
        public static final int tickMark = 2130968817;
        @AttrRes
        public static final int tickMarkTint = 2130968818;
        @AttrRes
        public static final int tickMarkTintMode = 2130968819;
        @AttrRes
        public static final int tint = 2130968820;
        @AttrRes
        public static final int tintMode = 2130968821;
        /**
         * attr.title is 2130968822 (0x7F0400F6, entry 246). R2.id.title is 2131493086
         * (0x7F0C00DE). The entry numbers differ because each class counts its own names from 1.
         */
        @AttrRes
        public static final int title = 2130968822;
        @AttrRes
        public static final int titleMargin = 2130968823;
        @AttrRes
        public static final int titleMarginBottom = 2130968824;
        @AttrRes
        public static final int titleMarginEnd = 2130968825;
        @AttrRes
        public static final int titleMarginStart = 2130968826;
        @AttrRes
        public static final int titleMarginTop = 2130968827;
        /**
         * titleMargins (2130968828) follows titleMarginTop (2130968827) rather than titleMargin.
         * After "titleMargin", 'T' (84) sorts before 's' (115), so the plural lands after every
         * capitalised suffix.
         */
        @AttrRes
        public static final int titleMargins = 2130968828;
        @AttrRes
        public static final int titleTextAppearance = 2130968829;
        @AttrRes
        public static final int titleTextColor = 2130968830;
        @AttrRes
        public static final int titleTextStyle = 2130968831;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130968832;
        @AttrRes
        public static final int toolbarStyle = 2130968833;
        @AttrRes
        public static final int tooltipForegroundColor = 2130968834;
        @AttrRes
        public static final int tooltipFrameBackground = 2130968835;
        @AttrRes
        public static final int tooltipText = 2130968836;
        @AttrRes
        public static final int track = 2130968837;
        @AttrRes
        public static final int trackTint = 2130968838;
        @AttrRes
        public static final int trackTintMode = 2130968839;
        /**
         * ttcIndex (2130968840, entry 264) follows trackTintMode because "tt" sorts after "tr". It
         * is the only attribute here starting with "tt".
         */
        @AttrRes
        public static final int ttcIndex = 2130968840;
        @AttrRes
        public static final int viewInflaterClass = 2130968841;
        @AttrRes
        public static final int voiceIcon = 2130968842;
        @AttrRes
        public static final int windowActionBar = 2130968843;
        @AttrRes
        public static final int windowActionBarOverlay = 2130968844;
        @AttrRes
        public static final int windowActionModeOverlay = 2130968845;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130968846;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130968847;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130968848;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130968849;
        @AttrRes
        public static final int windowMinWidthMajor = 2130968850;
        @AttrRes
        public static final int windowMinWidthMinor = 2130968851;
        /**
         * Last attribute, entry 276, since 2130968576 + 276 = 2130968852 (0x7F040114). The entry
         * already needs more than one byte but stays far below the 16-bit limit of 65535, so the
         * type byte 0x04 is unaffected.
         */
        @AttrRes
        public static final int windowNoTitle = 2130968852;
    }

    /**
     * Boolean resource ids, five of them, from 2131034113 to 2131034117 (0x7F050001 to 0x7F050005,
     * type byte 0x05). Each int names a boolean stored in the resources, not the boolean itself.
     * Read the flag with Resources.getBoolean, which throws Resources.NotFoundException when the
     * packaged table lacks the id. Testing the int here for zero tells nothing, because every
     * value in this file is positive and nonzero.
     */
    public static final class bool {
        /**
         * First boolean id. Subtracting the base 2131034112 (0x7F050000) gives entry 1, and the
         * other four follow at 2 through 5 in name order.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034114;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034115;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034116;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034117;
    }

    public static final class color {
        /**
         * First color id, entry 1 above the base 2131099648 (0x7F060000). Each later color adds
         * its position in this list to that base.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131099650;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131099651;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131099652;
        @ColorRes
        public static final int abc_color_highlight_material = 2131099653;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131099654;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131099655;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131099656;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131099657;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131099658;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131099659;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131099660;
        @ColorRes
        public static final int abc_search_url_text = 2131099661;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131099662;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131099663;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131099664;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131099665;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131099666;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131099667;
        @ColorRes
        public static final int abc_tint_default = 2131099668;
        @ColorRes
        public static final int abc_tint_edittext = 2131099669;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131099670;
        @ColorRes
        public static final int abc_tint_spinner = 2131099671;
        @ColorRes
        public static final int abc_tint_switch_thumb = 2131099672;
        @ColorRes
        public static final int abc_tint_switch_track = 2131099673;
        @ColorRes
        public static final int accent_material_dark = 2131099674;
        @ColorRes
        public static final int accent_material_light = 2131099675;
        @ColorRes
        public static final int background_floating_material_dark = 2131099676;
        @ColorRes
        public static final int background_floating_material_light = 2131099677;
        @ColorRes
        public static final int background_material_dark = 2131099678;
        @ColorRes
        public static final int background_material_light = 2131099679;
        /**
         * bg_gray is 2131099680, entry 32. It sorts among the b names, after
         * background_material_light and before black. Related colors are not grouped by value, so
         * find a color by name, not by neighbouring numbers.
         */
        @ColorRes
        public static final int bg_gray = 2131099680;
        /**
         * black is 2131099681 (0x7F060021, entry 33), while white sits at the end as entry 104.
         * The two share no numeric relation, so code must not derive one from the other.
         */
        @ColorRes
        public static final int black = 2131099681;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099682;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099683;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099684;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099685;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131099686;
        @ColorRes
        public static final int bright_foreground_material_light = 2131099687;
        /**
         * bus_l, bus_station_color and busline_theme_color are entries 40, 41 and 42. The bus_
         * names sort before busline because '_' (95) comes before 'l' (108). Similar prefixes do
         * not mean related values beyond this ordering.
         */
        @ColorRes
        public static final int bus_l = 2131099688;
        @ColorRes
        public static final int bus_station_color = 2131099689;
        @ColorRes
        public static final int busline_theme_color = 2131099690;
        @ColorRes
        public static final int button_material_dark = 2131099691;
        @ColorRes
        public static final int button_material_light = 2131099692;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099693;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099694;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131099695;
        @ColorRes
        public static final int dim_foreground_material_light = 2131099696;
        @ColorRes
        public static final int error_color_material_dark = 2131099697;
        @ColorRes
        public static final int error_color_material_light = 2131099698;
        @ColorRes
        public static final int foreground_material_dark = 2131099699;
        @ColorRes
        public static final int foreground_material_light = 2131099700;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131099701;
        @ColorRes
        public static final int highlighted_text_material_light = 2131099702;
        @ColorRes
        public static final int hint_foreground_material_dark = 2131099703;
        @ColorRes
        public static final int hint_foreground_material_light = 2131099704;
        @ColorRes
        public static final int line = 2131099705;
        @ColorRes
        public static final int map_gray_text = 2131099706;
        /**
         * map_gray_text through map_there are entries 58 to 62 (2131099706 − 2131099648 = 58).
         * map_text_color precedes map_there because, after "map_t", 'e' sorts before 'h'.
         */
        @ColorRes
        public static final int map_red = 2131099707;
        @ColorRes
        public static final int map_station_color = 2131099708;
        @ColorRes
        public static final int map_text_color = 2131099709;
        @ColorRes
        public static final int map_there = 2131099710;
        @ColorRes
        public static final int material_blue_grey_800 = 2131099711;
        @ColorRes
        public static final int material_blue_grey_900 = 2131099712;
        @ColorRes
        public static final int material_blue_grey_950 = 2131099713;
        @ColorRes
        public static final int material_deep_teal_200 = 2131099714;
        @ColorRes
        public static final int material_deep_teal_500 = 2131099715;
        @ColorRes
        public static final int material_grey_100 = 2131099716;
        @ColorRes
        public static final int material_grey_300 = 2131099717;
        @ColorRes
        public static final int material_grey_50 = 2131099718;
        @ColorRes
        public static final int material_grey_600 = 2131099719;
        @ColorRes
        public static final int material_grey_800 = 2131099720;
        @ColorRes
        public static final int material_grey_850 = 2131099721;
        @ColorRes
        public static final int material_grey_900 = 2131099722;
        @ColorRes
        public static final int notification_action_color_filter = 2131099723;
        @ColorRes
        public static final int notification_icon_bg_color = 2131099724;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099725;
        @ColorRes
        public static final int primary_dark_material_light = 2131099726;
        @ColorRes
        public static final int primary_material_dark = 2131099727;
        @ColorRes
        public static final int primary_material_light = 2131099728;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099729;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099730;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099731;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099732;
        @ColorRes
        public static final int ripple_material_dark = 2131099733;
        @ColorRes
        public static final int ripple_material_light = 2131099734;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131099735;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131099736;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131099737;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131099738;
        /**
         * The five ssgj_ colors run from ssgj_bg at entry 91 (2131099739 − 2131099648) to
         * ssgj_title at entry 95. They sit between secondary_text_* and switch_thumb_* because
         * "se" < "ss" < "sw".
         */
        @ColorRes
        public static final int ssgj_bg = 2131099739;
        @ColorRes
        public static final int ssgj_grady = 2131099740;
        @ColorRes
        public static final int ssgj_hter = 2131099741;
        @ColorRes
        public static final int ssgj_text = 2131099742;
        @ColorRes
        public static final int ssgj_title = 2131099743;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131099744;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131099745;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131099746;
        @ColorRes
        public static final int switch_thumb_material_light = 2131099747;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131099748;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131099749;
        @ColorRes
        public static final int tooltip_background_dark = 2131099750;
        @ColorRes
        public static final int tooltip_background_light = 2131099751;
        /**
         * Last color, entry 104 (0x68). Passed straight to setTextColor(int), the id 2131099752 =
         * 0x7F060068 would read as alpha 0x7F (about half opacity), red 0x06, green 0x00 and blue
         * 0x68: a dim translucent blue, not white. Resolve the id to a color first.
         */
        @ColorRes
        public static final int white = 2131099752;
    }

    /**
     * Dimension resource ids, 119 of them, from 2131230721 (0x7F080001) to 2131230839
     * (0x7F080077), type byte 0x08. The int names a size and is not itself a size. Convert it to
     * pixels with Resources.getDimension, which returns a float, or getDimensionPixelSize, which
     * returns an int. Using the id directly as a width would give about 2.1 billion pixels.
     */
    public static final class dimen {
        /**
         * First dimension id, entry 1 above the base 2131230720 (0x7F080000). The remaining 118
         * follow one per entry in name order.
         */
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 2131230721;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 2131230722;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131230723;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 2131230724;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 2131230725;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 2131230726;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 2131230727;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 2131230728;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 2131230729;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 2131230730;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131230731;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131230732;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230733;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 2131230734;
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131230735;
        @DimenRes
        public static final int abc_action_button_min_width_material = 2131230736;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131230737;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131230738;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 2131230739;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131230740;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131230741;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131230742;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131230743;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 2131230744;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131230745;
        @DimenRes
        public static final int abc_control_corner_material = 2131230746;
        @DimenRes
        public static final int abc_control_inset_material = 2131230747;
        @DimenRes
        public static final int abc_control_padding_material = 2131230748;
        @DimenRes
        public static final int abc_dialog_corner_radius_material = 2131230749;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131230750;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131230751;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131230752;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131230753;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131230754;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 2131230755;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 2131230756;
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131230757;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131230758;
        @DimenRes
        public static final int abc_dialog_padding_material = 2131230759;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131230760;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131230761;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 2131230762;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 2131230763;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131230764;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131230765;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131230766;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 2131230767;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 2131230768;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 2131230769;
        @DimenRes
        public static final int abc_floating_window_z = 2131230770;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 2131230771;
        @DimenRes
        public static final int abc_panel_menu_list_width = 2131230772;
        @DimenRes
        public static final int abc_progress_bar_height_material = 2131230773;
        @DimenRes
        public static final int abc_search_view_preferred_height = 2131230774;
        @DimenRes
        public static final int abc_search_view_preferred_width = 2131230775;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 2131230776;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 2131230777;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 2131230778;
        @DimenRes
        public static final int abc_switch_padding = 2131230779;
        /**
         * abc_text_size_body_1_material (2131230780, entry 60) begins the abc_text_size_* run,
         * which ends at abc_text_size_title_material_toolbar (entry 77). Within that run, names
         * with digits such as display_1 to display_4 sort by the digit character, which matches
         * numeric order only because each is a single digit.
         */
        @DimenRes
        public static final int abc_text_size_body_1_material = 2131230780;
        @DimenRes
        public static final int abc_text_size_body_2_material = 2131230781;
        @DimenRes
        public static final int abc_text_size_button_material = 2131230782;
        @DimenRes
        public static final int abc_text_size_caption_material = 2131230783;
        @DimenRes
        public static final int abc_text_size_display_1_material = 2131230784;
        @DimenRes
        public static final int abc_text_size_display_2_material = 2131230785;
        @DimenRes
        public static final int abc_text_size_display_3_material = 2131230786;
        @DimenRes
        public static final int abc_text_size_display_4_material = 2131230787;
        @DimenRes
        public static final int abc_text_size_headline_material = 2131230788;
        @DimenRes
        public static final int abc_text_size_large_material = 2131230789;
        @DimenRes
        public static final int abc_text_size_medium_material = 2131230790;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 2131230791;
        @DimenRes
        public static final int abc_text_size_menu_material = 2131230792;
        @DimenRes
        public static final int abc_text_size_small_material = 2131230793;
        @DimenRes
        public static final int abc_text_size_subhead_material = 2131230794;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 2131230795;
        @DimenRes
        public static final int abc_text_size_title_material = 2131230796;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 2131230797;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 2131230798;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 2131230799;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 2131230800;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 2131230801;
        @DimenRes
        public static final int compat_control_corner_material = 2131230802;
        @DimenRes
        public static final int compat_notification_large_icon_max_height = 2131230803;
        @DimenRes
        public static final int compat_notification_large_icon_max_width = 2131230804;
        @DimenRes
        public static final int disabled_alpha_material_dark = 2131230805;
        @DimenRes
        public static final int disabled_alpha_material_light = 2131230806;
        @DimenRes
        public static final int highlight_alpha_material_colored = 2131230807;
        @DimenRes
        public static final int highlight_alpha_material_dark = 2131230808;
        @DimenRes
        public static final int highlight_alpha_material_light = 2131230809;
        @DimenRes
        public static final int hint_alpha_material_dark = 2131230810;
        @DimenRes
        public static final int hint_alpha_material_light = 2131230811;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 2131230812;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 2131230813;
        /**
         * The three item_touch_helper_* dimensions are entries 94, 95 and 96 (2131230814 −
         * 2131230720 = 94). max_drag_scroll_per_frame sorts before swipe_escape_* because 'm' <
         * 's'.
         */
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230814;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230815;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 2131230816;
        @DimenRes
        public static final int notification_action_icon_size = 2131230817;
        @DimenRes
        public static final int notification_action_text_size = 2131230818;
        @DimenRes
        public static final int notification_big_circle_margin = 2131230819;
        @DimenRes
        public static final int notification_content_margin_start = 2131230820;
        @DimenRes
        public static final int notification_large_icon_height = 2131230821;
        @DimenRes
        public static final int notification_large_icon_width = 2131230822;
        @DimenRes
        public static final int notification_main_column_padding_top = 2131230823;
        @DimenRes
        public static final int notification_media_narrow_margin = 2131230824;
        @DimenRes
        public static final int notification_right_icon_size = 2131230825;
        @DimenRes
        public static final int notification_right_side_padding_top = 2131230826;
        @DimenRes
        public static final int notification_small_icon_background_padding = 2131230827;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 2131230828;
        @DimenRes
        public static final int notification_subtext_size = 2131230829;
        @DimenRes
        public static final int notification_top_pad = 2131230830;
        @DimenRes
        public static final int notification_top_pad_large_text = 2131230831;
        @DimenRes
        public static final int tooltip_corner_radius = 2131230832;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2131230833;
        @DimenRes
        public static final int tooltip_margin = 2131230834;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2131230835;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2131230836;
        @DimenRes
        public static final int tooltip_vertical_padding = 2131230837;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2131230838;
        /**
         * Last dimension id, entry 119, since 2131230720 + 119 = 2131230839 (0x7F080077). Entry
         * numbers restart at 1 in the next class rather than continuing from 119.
         */
        @DimenRes
        public static final int tooltip_y_offset_touch = 2131230839;
    }

    /**
     * Drawable resource ids, 129 of them, from 2131296257 (0x7F090001) to 2131296385 (0x7F090081),
     * type byte 0x09. Pass them to a drawable lookup such as Resources.getDrawable,
     * Context.getDrawable or ImageView.setImageResource. The int is not a drawable and carries no
     * image data of its own. Like every class here, names run in case-sensitive character order.
     */
    public static final class drawable {
        /**
         * First drawable id, entry 1 above the base 2131296256 (0x7F090000). The 128 later
         * drawables each add their list position to that base.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296257;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296258;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296259;
        /**
         * abc_btn_check_material (entry 4) precedes abc_btn_check_to_on_mtrl_000 (entry 5) and
         * _015 (entry 6), because after "check_", 'm' sorts before 't'. The frame-numbered names
         * sort by their digit strings, which share a fixed width of three digits.
         */
        @DrawableRes
        public static final int abc_btn_check_material = 2131296260;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131296261;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131296262;
        @DrawableRes
        public static final int abc_btn_colored_material = 2131296263;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131296264;
        @DrawableRes
        public static final int abc_btn_radio_material = 2131296265;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296266;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296267;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296268;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296269;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296270;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131296271;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296272;
        @DrawableRes
        public static final int abc_control_background_material = 2131296273;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131296274;
        @DrawableRes
        public static final int abc_edit_text_material = 2131296275;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296276;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296277;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296278;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296279;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296280;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296281;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296282;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296283;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296284;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296285;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296286;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131296287;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296288;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296289;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296290;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296291;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296292;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296293;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296294;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296295;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296296;
        @DrawableRes
        public static final int abc_list_divider_material = 2131296297;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296298;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296299;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296300;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296301;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296302;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296303;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296304;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296305;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296306;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296307;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296308;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296309;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296310;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296311;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296312;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296313;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296314;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296315;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296316;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296317;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296318;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296319;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296320;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296321;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296322;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296323;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296324;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296325;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296326;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296327;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296328;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296329;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296330;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296331;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296332;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296333;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296334;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296335;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296336;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296337;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296338;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296339;
        @DrawableRes
        public static final int abc_vector_test = 2131296340;
        @DrawableRes
        public static final int bus_layer_text_bg = 2131296341;
        /**
         * A shorter name sorts before the same name with a digit appended, so buss_rot, buss_rot1
         * and buss_rot2 are entries 86, 87 and 88 (2131296342 − 2131296256 = 86). Each suffix is a
         * separate drawable, and their consecutive values follow only from the names sorting
         * together.
         */
        @DrawableRes
        public static final int buss_rot = 2131296342;
        @DrawableRes
        public static final int buss_rot1 = 2131296343;
        @DrawableRes
        public static final int buss_rot2 = 2131296344;
        /**
         * ic_bus (entry 89) and ic_bus_small (entry 90) are separate drawables. The prefix rule
         * places the shorter name first, so the small variant's id is one more than the plain one.
         */
        @DrawableRes
        public static final int ic_bus = 2131296345;
        @DrawableRes
        public static final int ic_bus_small = 2131296346;
        @DrawableRes
        public static final int ic_current_bus_station = 2131296347;
        @DrawableRes
        public static final int ic_current_bus_station_location = 2131296348;
        @DrawableRes
        public static final int ic_railway = 2131296349;
        @DrawableRes
        public static final int loading = 2131296350;
        @DrawableRes
        public static final int map_bottom_left = 2131296351;
        @DrawableRes
        public static final int map_button_bg = 2131296352;
        @DrawableRes
        public static final int map_cancle = 2131296353;
        @DrawableRes
        public static final int map_local_bg = 2131296354;
        @DrawableRes
        public static final int map_location_right = 2131296355;
        @DrawableRes
        public static final int map_name_bg = 2131296356;
        @DrawableRes
        public static final int map_popupwindow_bg = 2131296357;
        @DrawableRes
        public static final int map_search_bg = 2131296358;
        @DrawableRes
        public static final int map_select_bg = 2131296359;
        @DrawableRes
        public static final int map_type = 2131296360;
        /**
         * map_zk (2131296361, entry 105) and map_zk1 (entry 106) are adjacent for the same
         * prefix-then-digit reason as the buss_rot group. They are two drawables, not one resource
         * with a variant.
         */
        @DrawableRes
        public static final int map_zk = 2131296361;
        @DrawableRes
        public static final int map_zk1 = 2131296362;
        @DrawableRes
        public static final int myshape = 2131296363;
        @DrawableRes
        public static final int notification_action_background = 2131296364;
        @DrawableRes
        public static final int notification_bg = 2131296365;
        @DrawableRes
        public static final int notification_bg_low = 2131296366;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131296367;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131296368;
        @DrawableRes
        public static final int notification_bg_normal = 2131296369;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131296370;
        @DrawableRes
        public static final int notification_icon_background = 2131296371;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131296372;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131296373;
        @DrawableRes
        public static final int notification_tile_bg = 2131296374;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131296375;
        @DrawableRes
        public static final int popup_window_arrow_up = 2131296376;
        /**
         * realtimebs_bg is 2131296377 (0x7F090079, entry 121). It sorts after
         * popup_window_arrow_up because 'r' follows 'p'.
         */
        @DrawableRes
        public static final int realtimebs_bg = 2131296377;
        @DrawableRes
        public static final int ssgj_search_bg = 2131296378;
        @DrawableRes
        public static final int ssgj_search_bg1 = 2131296379;
        /**
         * ssgj_station_no (entry 124) and ssgj_station_yes (entry 125) differ by one only because
         * "no" sorts before "yes". Code switching between them should name each constant rather
         * than add 1.
         */
        @DrawableRes
        public static final int ssgj_station_no = 2131296380;
        @DrawableRes
        public static final int ssgj_station_yes = 2131296381;
        @DrawableRes
        public static final int title_search_bg = 2131296382;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131296383;
        @DrawableRes
        public static final int tooltip_frame_light = 2131296384;
        /**
         * Last drawable id, entry 129, since 2131296256 + 129 = 2131296385 (0x7F090081). It is a
         * drawable id, distinct from R2.color.white (2131099752), and lint flags passing one where
         * the other kind is annotated.
         */
        @DrawableRes
        public static final int white_bg = 2131296385;
    }

    /**
     * View ids, 244 of them, from 2131492865 (0x7F0C0001) to 2131493108 (0x7F0C00F4), type byte
     * 0x0C. findViewById returns null when no view in the searched hierarchy carries the id.
     * Values are distinct and compile-time constant, so they can serve as case labels in a switch
     * on View.getId(). Names starting with an uppercase letter sort before all lowercase ones.
     */
    public static final class id {
        /**
         * First view id, entry 1 above the base 2131492864 (0x7F0C0000). It comes first because
         * 'C' (67) sorts before every lowercase letter. JlText1, JlText2 and Refresh, entries 2 to
         * 4, likewise precede action0 at entry 5.
         */
        @IdRes
        public static final int CollectionLayout = 2131492865;
        /**
         * JlText1 (2131492866) and JlText2 are distinct from jlText (2131492955, entry 91),
         * jl_text (92) and jl_text1 (93). Five similar names map to five unrelated ints, so the
         * exact spelling and case pick the view.
         */
        @IdRes
        public static final int JlText1 = 2131492866;
        @IdRes
        public static final int JlText2 = 2131492867;
        /**
         * Refresh (2131492868, entry 4) and refreshBut (2131493013, entry 149) are far apart. The
         * capital R puts Refresh among the uppercase names ahead of the whole lowercase run.
         */
        @IdRes
        public static final int Refresh = 2131492868;
        /**
         * action0 (entry 5) precedes action_bar (entry 6) because '0' (48) sorts before '_' (95).
         * Digits after a shared prefix therefore come before underscores, which in turn come
         * before lowercase letters.
         */
        @IdRes
        public static final int action0 = 2131492869;
        @IdRes
        public static final int action_bar = 2131492870;
        @IdRes
        public static final int action_bar_activity_content = 2131492871;
        @IdRes
        public static final int action_bar_container = 2131492872;
        @IdRes
        public static final int action_bar_root = 2131492873;
        @IdRes
        public static final int action_bar_spinner = 2131492874;
        @IdRes
        public static final int action_bar_subtitle = 2131492875;
        @IdRes
        public static final int action_bar_title = 2131492876;
        @IdRes
        public static final int action_container = 2131492877;
        @IdRes
        public static final int action_context_bar = 2131492878;
        @IdRes
        public static final int action_divider = 2131492879;
        @IdRes
        public static final int action_image = 2131492880;
        @IdRes
        public static final int action_menu_divider = 2131492881;
        @IdRes
        public static final int action_menu_presenter = 2131492882;
        @IdRes
        public static final int action_mode_bar = 2131492883;
        @IdRes
        public static final int action_mode_bar_stub = 2131492884;
        @IdRes
        public static final int action_mode_close_button = 2131492885;
        @IdRes
        public static final int action_text = 2131492886;
        @IdRes
        public static final int actions = 2131492887;
        @IdRes
        public static final int activity_chooser_view_content = 2131492888;
        @IdRes
        public static final int add = 2131492889;
        @IdRes
        public static final int address = 2131492890;
        @IdRes
        public static final int alertTitle = 2131492891;
        @IdRes
        public static final int always = 2131492892;
        @IdRes
        public static final int async = 2131492893;
        @IdRes
        public static final int baidumap = 2131492894;
        @IdRes
        public static final int bbss = 2131492895;
        @IdRes
        public static final int beginning = 2131492896;
        @IdRes
        public static final int blocking = 2131492897;
        @IdRes
        public static final int bottom = 2131492898;
        /**
         * brecycler is 2131492899 (entry 35). recycler, recyclerview and recyclerview1 are entries
         * 146, 147 and 148 (2131493010 − 2131492864 = 146). Each names a different view, so
         * findViewById with the wrong one returns another view or null.
         */
        @IdRes
        public static final int brecycler = 2131492899;
        @IdRes
        public static final int bs = 2131492900;
        @IdRes
        public static final int busCode = 2131492901;
        @IdRes
        public static final int bussName = 2131492902;
        @IdRes
        public static final int buss_arr = 2131492903;
        @IdRes
        public static final int bussnum = 2131492904;
        @IdRes
        public static final int buttonPanel = 2131492905;
        /**
         * cancel (entry 42), cancel_action (43) and cancle (44) are three distinct ids, at
         * 2131492906, 2131492907 and 2131492908. cancle follows cancel_action because, after
         * "canc", 'e' sorts before 'l'.
         */
        @IdRes
        public static final int cancel = 2131492906;
        @IdRes
        public static final int cancel_action = 2131492907;
        @IdRes
        public static final int cancle = 2131492908;
        @IdRes
        public static final int cardNo = 2131492909;
        @IdRes
        public static final int checkbox = 2131492910;
        @IdRes
        public static final int chronometer = 2131492911;
        @IdRes
        public static final int cityName = 2131492912;
        @IdRes
        public static final int clean = 2131492913;
        @IdRes
        public static final int close = 2131492914;
        @IdRes
        public static final int collapseActionView = 2131492915;
        @IdRes
        public static final int collectIcon = 2131492916;
        @IdRes
        public static final int content = 2131492917;
        @IdRes
        public static final int contentPanel = 2131492918;
        @IdRes
        public static final int custom = 2131492919;
        @IdRes
        public static final int customPanel = 2131492920;
        @IdRes
        public static final int cutswitch = 2131492921;
        @IdRes
        public static final int cyLayout = 2131492922;
        @IdRes
        public static final int decor_content_parent = 2131492923;
        @IdRes
        public static final int default_activity_button = 2131492924;
        @IdRes
        public static final int des = 2131492925;
        @IdRes
        public static final int desc = 2131492926;
        @IdRes
        public static final int dh = 2131492927;
        @IdRes
        public static final int dialogTitle = 2131492928;
        @IdRes
        public static final int disableHome = 2131492929;
        @IdRes
        public static final int distance = 2131492930;
        @IdRes
        public static final int edit_query = 2131492931;
        @IdRes
        public static final int end = 2131492932;
        @IdRes
        public static final int endName = 2131492933;
        @IdRes
        public static final int end_padder = 2131492934;
        @IdRes
        public static final int estimatedTime = 2131492935;
        @IdRes
        public static final int expand_activities_button = 2131492936;
        @IdRes
        public static final int expanded_menu = 2131492937;
        @IdRes
        public static final int forever = 2131492938;
        @IdRes
        public static final int fragments = 2131492939;
        @IdRes
        public static final int gaodemap = 2131492940;
        @IdRes
        public static final int group_divider = 2131492941;
        @IdRes
        public static final int history = 2131492942;
        @IdRes
        public static final int home = 2131492943;
        @IdRes
        public static final int homeAsUp = 2131492944;
        @IdRes
        public static final int homeStationname = 2131492945;
        /**
         * id.icon is 2131492946, entry 82 (0x52). It shares its name with attr.icon but not its
         * value, and only this one is meant for findViewById.
         */
        @IdRes
        public static final int icon = 2131492946;
        @IdRes
        public static final int icon_group = 2131492947;
        @IdRes
        public static final int ifRoom = 2131492948;
        @IdRes
        public static final int image = 2131492949;
        @IdRes
        public static final int img = 2131492950;
        @IdRes
        public static final int info = 2131492951;
        @IdRes
        public static final int input = 2131492952;
        @IdRes
        public static final int italic = 2131492953;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 2131492954;
        @IdRes
        public static final int jlText = 2131492955;
        @IdRes
        public static final int jl_text = 2131492956;
        @IdRes
        public static final int jl_text1 = 2131492957;
        /**
         * layous (2131492958, entry 94) sorts before layout (95), layout1 (96), layoutBut1 (97),
         * layoutBut2 (98) and layoutZK (99). 's' comes before 't', and after "layout" the digit
         * '1' (49) comes before 'B' (66).
         */
        @IdRes
        public static final int layous = 2131492958;
        @IdRes
        public static final int layout = 2131492959;
        @IdRes
        public static final int layout1 = 2131492960;
        @IdRes
        public static final int layoutBut1 = 2131492961;
        @IdRes
        public static final int layoutBut2 = 2131492962;
        @IdRes
        public static final int layoutZK = 2131492963;
        @IdRes
        public static final int left = 2131492964;
        @IdRes
        public static final int line1 = 2131492965;
        @IdRes
        public static final int line3 = 2131492966;
        /**
         * lineName (2131492967, entry 103) and linename (2131492968, entry 104) differ only in the
         * case of one letter. Java treats them as separate fields, so a wrong case silently looks
         * up a different view.
         */
        @IdRes
        public static final int lineName = 2131492967;
        @IdRes
        public static final int linename = 2131492968;
        @IdRes
        public static final int lins = 2131492969;
        @IdRes
        public static final int listMode = 2131492970;
        @IdRes
        public static final int listView = 2131492971;
        @IdRes
        public static final int list_item = 2131492972;
        @IdRes
        public static final int location = 2131492973;
        @IdRes
        public static final int lux_all = 2131492974;
        @IdRes
        public static final int lx = 2131492975;
        @IdRes
        public static final int lxtext = 2131492976;
        @IdRes
        public static final int mapView = 2131492977;
        @IdRes
        public static final int media_actions = 2131492978;
        @IdRes
        public static final int message = 2131492979;
        @IdRes
        public static final int middle = 2131492980;
        @IdRes
        public static final int moreBut = 2131492981;
        @IdRes
        public static final int multiply = 2131492982;
        @IdRes
        public static final int name = 2131492983;
        @IdRes
        public static final int nameGone = 2131492984;
        @IdRes
        public static final int nearby = 2131492985;
        @IdRes
        public static final int never = 2131492986;
        @IdRes
        public static final int nobuss = 2131492987;
        @IdRes
        public static final int none = 2131492988;
        @IdRes
        public static final int normal = 2131492989;
        @IdRes
        public static final int noticeLayout = 2131492990;
        @IdRes
        public static final int noticeText = 2131492991;
        @IdRes
        public static final int notification_background = 2131492992;
        @IdRes
        public static final int notification_main_column = 2131492993;
        @IdRes
        public static final int notification_main_column_container = 2131492994;
        @IdRes
        public static final int number = 2131492995;
        /**
         * oneLine, oneMin, oneRange and oneStation are entries 132 to 135. threeLine to
         * threeStation are 216 to 219, and twoLine to twoStation are 229 to 232. Number words sort
         * alphabetically, so the one group is followed by the three group and then the two group
         * in value. Within each group, the suffixes keep the order Line, Min, Range, Station at
         * offsets 0 to 3.
         */
        @IdRes
        public static final int oneLine = 2131492996;
        @IdRes
        public static final int oneMin = 2131492997;
        @IdRes
        public static final int oneRange = 2131492998;
        @IdRes
        public static final int oneStation = 2131492999;
        @IdRes
        public static final int parentPanel = 2131493000;
        @IdRes
        public static final int pjText = 2131493001;
        @IdRes
        public static final int platform = 2131493002;
        @IdRes
        public static final int pop_layout = 2131493003;
        @IdRes
        public static final int progress_circular = 2131493004;
        @IdRes
        public static final int progress_horizontal = 2131493005;
        @IdRes
        public static final int radio = 2131493006;
        @IdRes
        public static final int realClose = 2131493007;
        @IdRes
        public static final int realCollection = 2131493008;
        @IdRes
        public static final int realMap = 2131493009;
        @IdRes
        public static final int recycler = 2131493010;
        @IdRes
        public static final int recyclerview = 2131493011;
        @IdRes
        public static final int recyclerview1 = 2131493012;
        @IdRes
        public static final int refreshBut = 2131493013;
        @IdRes
        public static final int relat = 2131493014;
        @IdRes
        public static final int remark = 2131493015;
        @IdRes
        public static final int right = 2131493016;
        @IdRes
        public static final int right_icon = 2131493017;
        @IdRes
        public static final int right_side = 2131493018;
        /**
         * ritgh_icon (2131493019, entry 155), ritgh_icon_one (156) and ritgh_text (157) follow
         * right_icon (153) and right_side (154). After "ri", 'g' (103) sorts before 't' (116), and
         * the right_ and ritgh_ ids stay distinct.
         */
        @IdRes
        public static final int ritgh_icon = 2131493019;
        @IdRes
        public static final int ritgh_icon_one = 2131493020;
        @IdRes
        public static final int ritgh_text = 2131493021;
        @IdRes
        public static final int rj = 2131493022;
        @IdRes
        public static final int sbZk = 2131493023;
        @IdRes
        public static final int scanQR = 2131493024;
        @IdRes
        public static final int screen = 2131493025;
        @IdRes
        public static final int scrollIndicatorDown = 2131493026;
        @IdRes
        public static final int scrollIndicatorUp = 2131493027;
        @IdRes
        public static final int scrollView = 2131493028;
        @IdRes
        public static final int searchLayout = 2131493029;
        @IdRes
        public static final int search_badge = 2131493030;
        @IdRes
        public static final int search_bar = 2131493031;
        @IdRes
        public static final int search_button = 2131493032;
        @IdRes
        public static final int search_close_btn = 2131493033;
        @IdRes
        public static final int search_edit_frame = 2131493034;
        @IdRes
        public static final int search_go_btn = 2131493035;
        @IdRes
        public static final int search_mag_icon = 2131493036;
        @IdRes
        public static final int search_plate = 2131493037;
        @IdRes
        public static final int search_src_text = 2131493038;
        @IdRes
        public static final int search_voice_btn = 2131493039;
        @IdRes
        public static final int selectImg = 2131493040;
        @IdRes
        public static final int selectLine = 2131493041;
        @IdRes
        public static final int select_dialog_listview = 2131493042;
        @IdRes
        public static final int sellerName = 2131493043;
        @IdRes
        public static final int shop = 2131493044;
        @IdRes
        public static final int shortcut = 2131493045;
        @IdRes
        public static final int showCustom = 2131493046;
        @IdRes
        public static final int showHome = 2131493047;
        @IdRes
        public static final int showTitle = 2131493048;
        @IdRes
        public static final int spacer = 2131493049;
        @IdRes
        public static final int spinnerImageView = 2131493050;
        @IdRes
        public static final int split_action_bar = 2131493051;
        @IdRes
        public static final int src_atop = 2131493052;
        @IdRes
        public static final int src_in = 2131493053;
        @IdRes
        public static final int src_over = 2131493054;
        /**
         * starName (2131493055, entry 191) precedes start (192) and startEnd (193) because 'N'
         * (78) sorts before 't' (116). Those three ids are consecutive, but each names its own
         * view.
         */
        @IdRes
        public static final int starName = 2131493055;
        @IdRes
        public static final int start = 2131493056;
        @IdRes
        public static final int startEnd = 2131493057;
        @IdRes
        public static final int station = 2131493058;
        /**
         * stationChange (entry 195), stationName (196), stationName1 (197) and stationName2 (198)
         * run in a block. 'C' sorts before 'N', and the bare name comes before its digit-suffixed
         * forms.
         */
        @IdRes
        public static final int stationChange = 2131493059;
        @IdRes
        public static final int stationName = 2131493060;
        @IdRes
        public static final int stationName1 = 2131493061;
        @IdRes
        public static final int stationName2 = 2131493062;
        @IdRes
        public static final int status_bar_latest_event_content = 2131493063;
        @IdRes
        public static final int submenuarrow = 2131493064;
        @IdRes
        public static final int submit_area = 2131493065;
        @IdRes
        public static final int sure = 2131493066;
        @IdRes
        public static final int swiftBut = 2131493067;
        @IdRes
        public static final int tabMode = 2131493068;
        @IdRes
        public static final int tag_transition_group = 2131493069;
        @IdRes
        public static final int tag_unhandled_key_event_manager = 2131493070;
        @IdRes
        public static final int tag_unhandled_key_listeners = 2131493071;
        /**
         * text is 2131493072 (entry 208), and text1 to text5 are entries 209 to 213. Although
         * consecutive, each is its own constant. text5 + 1 is textSpacerNoButtons, not another
         * text field, so name each id directly rather than computing it by offset.
         */
        @IdRes
        public static final int text = 2131493072;
        @IdRes
        public static final int text1 = 2131493073;
        @IdRes
        public static final int text2 = 2131493074;
        @IdRes
        public static final int text3 = 2131493075;
        @IdRes
        public static final int text4 = 2131493076;
        @IdRes
        public static final int text5 = 2131493077;
        @IdRes
        public static final int textSpacerNoButtons = 2131493078;
        @IdRes
        public static final int textSpacerNoTitle = 2131493079;
        /**
         * threeLine begins the three group at 2131493080 (entry 216), which lies between the one
         * group (132 to 135) and the two group (229 to 232). The number in the name has no bearing
         * on the numeric order.
         */
        @IdRes
        public static final int threeLine = 2131493080;
        @IdRes
        public static final int threeMin = 2131493081;
        @IdRes
        public static final int threeRange = 2131493082;
        @IdRes
        public static final int threeStation = 2131493083;
        @IdRes
        public static final int tiid = 2131493084;
        @IdRes
        public static final int time = 2131493085;
        @IdRes
        public static final int title = 2131493086;
        @IdRes
        public static final int titleDividerNoCustom = 2131493087;
        @IdRes
        public static final int titleLayou = 2131493088;
        @IdRes
        public static final int title_template = 2131493089;
        @IdRes
        public static final int title_text = 2131493090;
        @IdRes
        public static final int top = 2131493091;
        @IdRes
        public static final int topPanel = 2131493092;
        @IdRes
        public static final int twoLine = 2131493093;
        @IdRes
        public static final int twoMin = 2131493094;
        @IdRes
        public static final int twoRange = 2131493095;
        @IdRes
        public static final int twoStation = 2131493096;
        @IdRes
        public static final int type = 2131493097;
        @IdRes
        public static final int uniform = 2131493098;
        @IdRes
        public static final int up = 2131493099;
        @IdRes
        public static final int useLogo = 2131493100;
        @IdRes
        public static final int withText = 2131493101;
        @IdRes
        public static final int wrap_content = 2131493102;
        @IdRes
        public static final int xj = 2131493103;
        @IdRes
        public static final int xsjClose = 2131493104;
        @IdRes
        public static final int zd = 2131493105;
        @IdRes
        public static final int zdtext = 2131493106;
        @IdRes
        public static final int zhognj = 2131493107;
        /**
         * Last view id, entry 244, since 2131492864 + 244 = 2131493108 (0x7F0C00F4). It follows
         * zd, zdtext and zhognj by character order.
         */
        @IdRes
        public static final int zk = 2131493108;
    }

    /**
     * Integer resource ids, five of them, from 2131558401 (0x7F0D0001) to 2131558405 (0x7F0D0005),
     * type byte 0x0D. The int is the id of a configured number, not the number itself. Read it
     * with Resources.getInteger, which throws Resources.NotFoundException when the id is not in
     * the packaged table.
     */
    public static final class integer {
        /**
         * First integer id, entry 1 above the base 2131558400 (0x7F0D0000).
         * abc_config_activityDefaultDur precedes abc_config_activityShortDur because 'D' sorts
         * before 'S'.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        /**
         * cancel_button_image_alpha is 2131558403 as an id. Used directly as an alpha, it would
         * lie far outside any 0 to 255 or 0.0 to 1.0 range, so the configured number must be read
         * through the resources first.
         */
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131558403;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131558404;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558405;
    }

    /**
     * String resource ids, 44 of them, from 2132082689 (0x7F150001) to 2132082732 (0x7F15002C),
     * type byte 0x15. They are the highest values in the file yet still below 2147483647, so none
     * overflow to negative. TextView.setText(int) and Resources.getString treat their int argument
     * as such an id. A plain number passed there is looked up as an id and fails with
     * Resources.NotFoundException unless a resource happens to have that value.
     */
    public static final class string {
        /**
         * First string id, entry 1 above the base 2132082688 (0x7F150000). The other 43 follow one
         * per entry in name order.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2132082689;
        @StringRes
        public static final int abc_action_bar_home_description_format = 2132082690;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 2132082691;
        @StringRes
        public static final int abc_action_bar_up_description = 2132082692;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2132082693;
        @StringRes
        public static final int abc_action_mode_done = 2132082694;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2132082695;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2132082696;
        @StringRes
        public static final int abc_capital_off = 2132082697;
        @StringRes
        public static final int abc_capital_on = 2132082698;
        @StringRes
        public static final int abc_font_family_body_1_material = 2132082699;
        @StringRes
        public static final int abc_font_family_body_2_material = 2132082700;
        @StringRes
        public static final int abc_font_family_button_material = 2132082701;
        @StringRes
        public static final int abc_font_family_caption_material = 2132082702;
        @StringRes
        public static final int abc_font_family_display_1_material = 2132082703;
        @StringRes
        public static final int abc_font_family_display_2_material = 2132082704;
        @StringRes
        public static final int abc_font_family_display_3_material = 2132082705;
        @StringRes
        public static final int abc_font_family_display_4_material = 2132082706;
        @StringRes
        public static final int abc_font_family_headline_material = 2132082707;
        @StringRes
        public static final int abc_font_family_menu_material = 2132082708;
        @StringRes
        public static final int abc_font_family_subhead_material = 2132082709;
        @StringRes
        public static final int abc_font_family_title_material = 2132082710;
        /**
         * The abc_menu_*_shortcut_label names run from alt (entry 23) to sym (entry 31) by the
         * letter after "abc_menu_". abc_prepend_shortcut_label (32) follows them because "abc_p"
         * sorts after "abc_m".
         */
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 2132082711;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 2132082712;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 2132082713;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 2132082714;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 2132082715;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 2132082716;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 2132082717;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 2132082718;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 2132082719;
        @StringRes
        public static final int abc_prepend_shortcut_label = 2132082720;
        @StringRes
        public static final int abc_search_hint = 2132082721;
        @StringRes
        public static final int abc_searchview_description_clear = 2132082722;
        @StringRes
        public static final int abc_searchview_description_query = 2132082723;
        @StringRes
        public static final int abc_searchview_description_search = 2132082724;
        @StringRes
        public static final int abc_searchview_description_submit = 2132082725;
        @StringRes
        public static final int abc_searchview_description_voice = 2132082726;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2132082727;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2132082728;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2132082729;
        /**
         * app_name is 2132082730 (0x7F15002A, entry 42), since 2132082730 − 2132082688 = 42. It
         * sorts after all abc_ names because 'p' follows 'b' in the second character.
         */
        @StringRes
        public static final int app_name = 2132082730;
        @StringRes
        public static final int search_menu_title = 2132082731;
        /**
         * Last string id, entry 44 (0x2C). Like every field here, it is a constant variable, so
         * code that reads it holds the literal 2132082732 directly. A changed value only reaches
         * that code once the code is rebuilt.
         */
        @StringRes
        public static final int status_bar_notification_info_overflow = 2132082732;
    }
}
