/*
 * Shows five selectable themes in a RecyclerView and records the player's choice. Selection runs
 * in a loop. Tapping an item or its button writes the theme id and list position to
 * SettingRepository. The themePosition LiveData then calls setSelectedPosition on the adapter,
 * which stores the position and rebinds the rows so that only the selected row shows its mask.
 * List positions differ from theme ids, so both are saved. When the view is torn down, the card
 * backs are refreshed and the close sound plays.
 */
package de.cytatra.solitaire.dialogs;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogThemeBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.helper.Sounds;

public class ThemeDialogFragment extends BaseDialogFragment {

    private DialogThemeBinding binding;

    /**
     * show dialog
     */
    public static void showDialog(FragmentManager fragmentManager) {
        ThemeDialogFragment fragment = new ThemeDialogFragment();
        try {
            // Exceptions from show are printed and the dialog is not shown.
            fragment.show(fragmentManager, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_theme, container, false);
        return binding.getRoot();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        try {
            // Only sets the settings-dialog animation on the existing window attributes; the
            // window size is not changed here.
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.settingDialogAnim;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.closeButton.setOnClickListener(this::onCloseClick);

        // The adapter is created before the observer so the LiveData callback can pass it on. With
        // this fragment as owner, the observer stops when the fragment is destroyed.
        ThemeAdapter adapter = new ThemeAdapter();

        SettingRepository.getInstance(getContext()).liveSettings.getThemePosition().observe(this,
                position -> onSelectedThemeChanged(adapter, position));

        binding.recyclerView.setAdapter(adapter);
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private static void onSelectedThemeChanged(ThemeAdapter adapter, Integer position) {
        adapter.setSelectedPosition(position);
    }

    @Override
    public void onDestroyView() {
        // Refreshes the card backs after any theme change made in this dialog, then plays the
        // close sound.
        CardSlot.refreshCardBacks();
        AppServices.sounds.play(Sounds.Effect.TIP_CLOSE);

        super.onDestroyView();
    }

    static class ThemeAdapter extends RecyclerView.Adapter {

        /**
         * The list position of the current theme, not its theme id. It stays 0 until the LiveData
         * delivers the stored value.
         */
        private int selectedPosition;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ThemeViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public ThemeViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
        }

        public void bindItem(@NonNull ThemeViewHolder holder, int position) {
            // The selected row hides its operate button and shows the select mask; every other row
            // shows the button.
            if (selectedPosition == position) {
                holder.operateButton.setVisibility(View.GONE);
                holder.maskSelect.setVisibility(View.VISIBLE);
            } else {
                holder.operateButton.setVisibility(View.VISIBLE);
                holder.maskSelect.setVisibility(View.GONE);
            }
            // Maps position to drawable and theme id: 0 to 0, 1 to 3, 2 to 4, 3 to 2, 4 to 1.
            // themeId is kept on the holder for the click handlers.
            switch (position) {
                case 0:
                    holder.background.setImageResource(R.drawable.theme_0);
                    holder.themeId = 0;
                    break;
                case 1:
                    holder.background.setImageResource(R.drawable.theme_3);
                    holder.themeId = 3;
                    break;
                case 2:
                    holder.background.setImageResource(R.drawable.theme_4);
                    holder.themeId = 4;
                    break;
                case 3:
                    holder.background.setImageResource(R.drawable.theme_2);
                    holder.themeId = 2;
                    break;
                case 4:
                    holder.background.setImageResource(R.drawable.theme_1);
                    holder.themeId = 1;
                    break;
            }

            // Listeners are set again on each bind so they capture the current position and
            // holder.
            holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
            holder.operateButton.setOnClickListener(v -> onOperateClick(position, holder, v));
        }

        private void onItemClick(int position, @NonNull ThemeViewHolder holder, View v) {
            // Tapping the theme already selected does nothing. Otherwise both id and position are
            // saved, and the adapter updates only when the themePosition LiveData reports back.
            if (selectedPosition == position) {
                return;
            }
            SettingRepository.getInstance(v.getContext()).setTheme(holder.themeId);
            SettingRepository.getInstance(v.getContext()).setThemePosition(position);
        }

        private void onOperateClick(int position, @NonNull ThemeViewHolder holder, View v) {
            // Behaves the same as onItemClick, for the operate button.
            if (selectedPosition == position) {
                return;
            }
            SettingRepository.getInstance(v.getContext()).setTheme(holder.themeId);
            SettingRepository.getInstance(v.getContext()).setThemePosition(position);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Rebinds every row, since both the old and the new selected rows change.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A fixed count that matches the five cases in bindItem.
            return 5;
        }
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        private ImageView background;
        private View operateButton;
        private View maskSelect;

        /**
         * The theme id assigned in bindItem, which can differ from the adapter position.
         */
        private int themeId;

        ThemeViewHolder(View itemView) {
            super(itemView);
            // Looks up the background image, operate button and selection mask once per holder.
            background = itemView.findViewById(R.id.theme_item_background);
            operateButton = itemView.findViewById(R.id.theme_item_btn_operate);
            maskSelect = itemView.findViewById(R.id.theme_item_mask_select);
        }
    }
}
