/*
 * Maps Android layout resource IDs to the binding classes that wrap views inflated from those
 * layouts. A static SparseIntArray first turns each resource ID into a local case number from 1 to
 * 23. getDataBinder then switches on that number, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding, throwing on a missing or
 * mismatched tag. getLayoutId goes the other way, from tag string back to resource ID, through a
 * separate HashMap. convertBrIdToString turns property IDs into names, and collectDependencies
 * supplies one further mapper. Every table is filled once in a static initializer and only read
 * after that.
 */
package com.brasavo.klondike.solitaire;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.brasavo.klondike.solitaire.binding.DialogConfirmBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogDailyBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogDailyChallengeBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogReplayBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogWinBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogMenuBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogModeTipBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogPurchaseBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogResetStatisticsBindingImpl;
import com.brasavo.klondike.solitaire.binding.RulesDialogBindingImpl;
import com.brasavo.klondike.solitaire.binding.SelectGameDialogBindingImpl;
import com.brasavo.klondike.solitaire.binding.SettingsDialogBindingImpl;
import com.brasavo.klondike.solitaire.binding.StatisticsDialogBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogStockRunsSelectBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogShopBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogSuitNumberSelectBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogThemeBindingImpl;
import com.brasavo.klondike.solitaire.binding.DialogFragmentDailyChallengeBindingImpl;
import com.brasavo.klondike.solitaire.binding.DailyChallengeBindingImpl;
import com.brasavo.klondike.solitaire.binding.ItemGameTypeBindingImpl;
import com.brasavo.klondike.solitaire.binding.ItemPurchaseBindingImpl;
import com.brasavo.klondike.solitaire.binding.ItemPurchaseHeaderBindingImpl;
import com.brasavo.klondike.solitaire.binding.RateDialogSolitaireBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That keeps 0
   * free to mean "not a layout known to this mapper", which both getDataBinder overloads test with
   * localizedLayoutId > 0.
   */
  private static final int LAYOUT_DIALOG_BACK_GAME = 1;

  private static final int LAYOUT_DIALOG_DAILY = 2;

  private static final int LAYOUT_DIALOG_DAILY_CHALLENGE = 3;

  private static final int LAYOUT_DIALOG_GAME_LOST = 4;

  private static final int LAYOUT_DIALOG_GAME_WON = 5;

  private static final int LAYOUT_DIALOG_MENU = 6;

  private static final int LAYOUT_DIALOG_MODE_TIP = 7;

  private static final int LAYOUT_DIALOG_PURCHASE = 8;

  private static final int LAYOUT_DIALOG_RESET_STATISTICS = 9;

  private static final int LAYOUT_DIALOG_RULES = 10;

  private static final int LAYOUT_DIALOG_SELECT_GAME = 11;

  private static final int LAYOUT_DIALOG_SETTING_NEW = 12;

  private static final int LAYOUT_DIALOG_STATISTICS = 13;

  private static final int LAYOUT_DIALOG_STOCK_RUNS_SELECT = 14;

  private static final int LAYOUT_DIALOG_STORE = 15;

  private static final int LAYOUT_DIALOG_SUIT_NUMBER_SELECT = 16;

  private static final int LAYOUT_DIALOG_THEME = 17;

  private static final int LAYOUT_DIALOGFRAGMENT_DAILY_CHALLENGE = 18;

  private static final int LAYOUT_FRAGMENT_DAILY_CHALLENGE = 19;

  private static final int LAYOUT_ITEM_GAME_TYPE = 20;

  private static final int LAYOUT_ITEM_PURCHASE = 21;

  private static final int LAYOUT_ITEM_PURCHASE_HEADER = 22;

  private static final int LAYOUT_RATE_DIALOG_SOLITAIRE = 23;

  /**
   * Maps resource ID to case number, and the initial capacity of 23 matches the 23 puts below.
   * Adding a layout means adding a constant, a put here, a switch case and a tag entry in
   * InnerLayoutIdLookup, all kept in step.
   */
  private static final SparseIntArray LAYOUT_IDS_BY_RESOURCE = new SparseIntArray(23);

  static {
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_back_game, LAYOUT_DIALOG_BACK_GAME);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_daily, LAYOUT_DIALOG_DAILY);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_daily_challenge, LAYOUT_DIALOG_DAILY_CHALLENGE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_game_lost, LAYOUT_DIALOG_GAME_LOST);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_game_won, LAYOUT_DIALOG_GAME_WON);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_menu, LAYOUT_DIALOG_MENU);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_mode_tip, LAYOUT_DIALOG_MODE_TIP);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_purchase, LAYOUT_DIALOG_PURCHASE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_reset_statistics, LAYOUT_DIALOG_RESET_STATISTICS);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_rules, LAYOUT_DIALOG_RULES);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_select_game, LAYOUT_DIALOG_SELECT_GAME);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_setting_new, LAYOUT_DIALOG_SETTING_NEW);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_statistics, LAYOUT_DIALOG_STATISTICS);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_stock_runs_select, LAYOUT_DIALOG_STOCK_RUNS_SELECT);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_store, LAYOUT_DIALOG_STORE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_suit_number_select, LAYOUT_DIALOG_SUIT_NUMBER_SELECT);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialog_theme, LAYOUT_DIALOG_THEME);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.dialogfragment_daily_challenge, LAYOUT_DIALOGFRAGMENT_DAILY_CHALLENGE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.fragment_daily_challenge, LAYOUT_FRAGMENT_DAILY_CHALLENGE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.item_game_type, LAYOUT_ITEM_GAME_TYPE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.item_purchase, LAYOUT_ITEM_PURCHASE);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.item_purchase_header, LAYOUT_ITEM_PURCHASE_HEADER);
    LAYOUT_IDS_BY_RESOURCE.put(com.brasavo.klondike.solitaire.R.layout.rate_dialog_solitaire, LAYOUT_RATE_DIALOG_SOLITAIRE);
  }

  /**
   * Builds the binding for a layout with a single root view. It returns null when layoutId is not
   * in LAYOUT_IDS_BY_RESOURCE. It throws when the layout is known but the view's tag is missing or
   * is not the expected one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A resource ID not in the table comes back as 0, the SparseIntArray default, and goes
    // straight to return null without touching the view.
    int localizedLayoutId = LAYOUT_IDS_BY_RESOURCE.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A null tag throws a plain RuntimeException before
      // the switch, while a non-null but wrong tag throws IllegalArgumentException inside its
      // case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the "_0" form of its layout name. For example,
      // "layout/dialog_menu_1" arriving for dialog_menu fails the equals check and throws an
      // exception that names the tag it received.
      switch(localizedLayoutId) {
        // Binding class names need not echo the layout name. dialog_back_game binds as
        // DialogConfirmBindingImpl, dialog_game_lost as DialogReplayBindingImpl and
        // dialog_game_won as DialogWinBindingImpl, so go by this switch, not by the names.
        case  LAYOUT_DIALOG_BACK_GAME: {
          // The string literal is on the left of equals, so a tag of any type is compared without
          // casting. A tag that is not a String simply fails the match.
          if("layout/dialog_back_game_0".equals(tag)) {
            return new DialogConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_back_game is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_DAILY: {
          if("layout/dialog_daily_0".equals(tag)) {
            return new DialogDailyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_daily is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_DAILY_CHALLENGE: {
          if("layout/dialog_daily_challenge_0".equals(tag)) {
            return new DialogDailyChallengeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_daily_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_GAME_LOST: {
          if("layout/dialog_game_lost_0".equals(tag)) {
            return new DialogReplayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_lost is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_GAME_WON: {
          if("layout/dialog_game_won_0".equals(tag)) {
            return new DialogWinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_won is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_MENU: {
          if("layout/dialog_menu_0".equals(tag)) {
            return new DialogMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_MODE_TIP: {
          if("layout/dialog_mode_tip_0".equals(tag)) {
            return new DialogModeTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mode_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_PURCHASE: {
          if("layout/dialog_purchase_0".equals(tag)) {
            return new DialogPurchaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_RESET_STATISTICS: {
          if("layout/dialog_reset_statistics_0".equals(tag)) {
            return new DialogResetStatisticsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reset_statistics is invalid. Received: " + tag);
        }
        // dialog_rules, dialog_select_game, dialog_setting_new and dialog_statistics bind to
        // classes named with Dialog as a suffix, such as RulesDialogBindingImpl.
        case  LAYOUT_DIALOG_RULES: {
          if("layout/dialog_rules_0".equals(tag)) {
            return new RulesDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_SELECT_GAME: {
          if("layout/dialog_select_game_0".equals(tag)) {
            return new SelectGameDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_game is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_SETTING_NEW: {
          if("layout/dialog_setting_new_0".equals(tag)) {
            return new SettingsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_new is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_STATISTICS: {
          if("layout/dialog_statistics_0".equals(tag)) {
            return new StatisticsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_STOCK_RUNS_SELECT: {
          if("layout/dialog_stock_runs_select_0".equals(tag)) {
            return new DialogStockRunsSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_stock_runs_select is invalid. Received: " + tag);
        }
        // dialog_store binds as DialogShopBindingImpl.
        case  LAYOUT_DIALOG_STORE: {
          if("layout/dialog_store_0".equals(tag)) {
            return new DialogShopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_store is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_SUIT_NUMBER_SELECT: {
          if("layout/dialog_suit_number_select_0".equals(tag)) {
            return new DialogSuitNumberSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_suit_number_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOG_THEME: {
          if("layout/dialog_theme_0".equals(tag)) {
            return new DialogThemeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme is invalid. Received: " + tag);
        }
        // dialogfragment_daily_challenge and fragment_daily_challenge are separate layouts with
        // separate bindings. The tag check stops one from being bound with the other's class.
        case  LAYOUT_DIALOGFRAGMENT_DAILY_CHALLENGE: {
          if("layout/dialogfragment_daily_challenge_0".equals(tag)) {
            return new DialogFragmentDailyChallengeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialogfragment_daily_challenge is invalid. Received: " + tag);
        }
        // fragment_daily_challenge binds as DailyChallengeBindingImpl, without a Fragment prefix.
        case  LAYOUT_FRAGMENT_DAILY_CHALLENGE: {
          if("layout/fragment_daily_challenge_0".equals(tag)) {
            return new DailyChallengeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_GAME_TYPE: {
          if("layout/item_game_type_0".equals(tag)) {
            return new ItemGameTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_PURCHASE: {
          if("layout/item_purchase_0".equals(tag)) {
            return new ItemPurchaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_PURCHASE_HEADER: {
          if("layout/item_purchase_header_0".equals(tag)) {
            return new ItemPurchaseHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_purchase_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RATE_DIALOG_SOLITAIRE: {
          if("layout/rate_dialog_solitaire_0".equals(tag)) {
            return new RateDialogSolitaireBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rate_dialog_solitaire is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout IDs missing from the table, because every case in the switch
    // either returns or throws.
    return null;
  }

  /**
   * Overload for layouts whose root is several views. Only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below can't go out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS_BY_RESOURCE.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view overload, a known layout whose first view has no tag throws
      // RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so any call that passes the tag check ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to layout resource ID. For example, "layout/dialog_menu_0" gives
   * R.layout.dialog_menu. Null and unknown tags give 0, the same "not found" value that the
   * forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // The explicit null check keeps a null tag from reaching the map and returns the same 0 as an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer, so a missing key yields null. Unboxing that null directly would throw
    // NullPointerException, which is why it is tested first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a property ID through InnerBrLookup. Only ID 0 is registered, so any other ID gives null
   * from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Builds a new one-element list on each call. Its only entry is the base adapters mapper from
   * the data binding library's own package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested holder class, so Java class initialization builds it on the first
   * use of convertBrIdToString rather than when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      // Key 0 is the same value as BindingIds.all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, again built lazily by its holder class on first use.
   * Its keys must equal the strings compared in getDataBinder's switch, or the two directions will
   * disagree about which tags exist.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key wraps the layout name in "layout/" and "_0". This is the same form the switch
      // expects, so each entry here pairs with one case there.
      sKeys.put("layout/dialog_back_game_0", com.brasavo.klondike.solitaire.R.layout.dialog_back_game);
      sKeys.put("layout/dialog_daily_0", com.brasavo.klondike.solitaire.R.layout.dialog_daily);
      sKeys.put("layout/dialog_daily_challenge_0", com.brasavo.klondike.solitaire.R.layout.dialog_daily_challenge);
      sKeys.put("layout/dialog_game_lost_0", com.brasavo.klondike.solitaire.R.layout.dialog_game_lost);
      sKeys.put("layout/dialog_game_won_0", com.brasavo.klondike.solitaire.R.layout.dialog_game_won);
      sKeys.put("layout/dialog_menu_0", com.brasavo.klondike.solitaire.R.layout.dialog_menu);
      sKeys.put("layout/dialog_mode_tip_0", com.brasavo.klondike.solitaire.R.layout.dialog_mode_tip);
      sKeys.put("layout/dialog_purchase_0", com.brasavo.klondike.solitaire.R.layout.dialog_purchase);
      sKeys.put("layout/dialog_reset_statistics_0", com.brasavo.klondike.solitaire.R.layout.dialog_reset_statistics);
      sKeys.put("layout/dialog_rules_0", com.brasavo.klondike.solitaire.R.layout.dialog_rules);
      sKeys.put("layout/dialog_select_game_0", com.brasavo.klondike.solitaire.R.layout.dialog_select_game);
      sKeys.put("layout/dialog_setting_new_0", com.brasavo.klondike.solitaire.R.layout.dialog_setting_new);
      sKeys.put("layout/dialog_statistics_0", com.brasavo.klondike.solitaire.R.layout.dialog_statistics);
      sKeys.put("layout/dialog_stock_runs_select_0", com.brasavo.klondike.solitaire.R.layout.dialog_stock_runs_select);
      sKeys.put("layout/dialog_store_0", com.brasavo.klondike.solitaire.R.layout.dialog_store);
      sKeys.put("layout/dialog_suit_number_select_0", com.brasavo.klondike.solitaire.R.layout.dialog_suit_number_select);
      sKeys.put("layout/dialog_theme_0", com.brasavo.klondike.solitaire.R.layout.dialog_theme);
      sKeys.put("layout/dialogfragment_daily_challenge_0", com.brasavo.klondike.solitaire.R.layout.dialogfragment_daily_challenge);
      sKeys.put("layout/fragment_daily_challenge_0", com.brasavo.klondike.solitaire.R.layout.fragment_daily_challenge);
      sKeys.put("layout/item_game_type_0", com.brasavo.klondike.solitaire.R.layout.item_game_type);
      sKeys.put("layout/item_purchase_0", com.brasavo.klondike.solitaire.R.layout.item_purchase);
      sKeys.put("layout/item_purchase_header_0", com.brasavo.klondike.solitaire.R.layout.item_purchase_header);
      sKeys.put("layout/rate_dialog_solitaire_0", com.brasavo.klondike.solitaire.R.layout.rate_dialog_solitaire);
    }
  }
}
