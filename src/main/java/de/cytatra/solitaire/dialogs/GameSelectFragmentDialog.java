/*
 * Lets the player switch between four game types in a dialog list. GameAdapter starts with the
 * stored list position selected, gives each row an image and a game id, and handles clicks on an
 * unselected row. Such a click saves the new position in the background, redraws the list and
 * reports the row's game id to the dialog. The dialog asks the hosting activity, as a GameManager,
 * to switch only when that id differs from the stored current game, and then dismisses. A position
 * is the row's place in the list, while a game id comes from the mapping in onBindViewHolder.
 */
package de.cytatra.solitaire.dialogs;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.ItemGameTypeBinding;
import com.brasavo.klondike.solitaire.binding.SelectGameDialogBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ui.GameManager;

import io.reactivex.schedulers.Schedulers;

public class GameSelectFragmentDialog extends BaseDialogFragment {

    private SelectGameDialogBinding binding;
    private GameAdapter adapter;

    public static void showGameSelectDialog(FragmentManager fm){
        GameSelectFragmentDialog dialog=new GameSelectFragmentDialog();
        try {
            dialog.show(fm, "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.dialog_select_game,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the activity is null or is not a GameManager, the exception is printed and the
        // dismiss is skipped, so the dialog stays open.
        adapter=new GameAdapter(AppServices.prefs.getCurrentGamePosition(), new GameAdapter.GameSelectListener() {
            @Override
            public void onGameSelected(int gameId) {
                try {
                    // Compares the game id against the stored current game, not against the list
                    // position.
                    if (gameId != AppServices.prefs.getCurrentGame()) {
                        ((GameManager) getActivity()).switchGameType(gameId);
                    }
                    dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.closeButton.setOnClickListener(this::onCloseClick);

    }

    private void onCloseClick(View v){
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is cleared after the superclass has finished destroying the fragment.
        binding=null;
    }

    /**
     * selectedPosition is a list index from 0 to 3, set from the stored position and changed only
     * by selectPosition.
     */
    static class GameAdapter extends RecyclerView.Adapter<GameHolder>{
        private int selectedPosition;
        private GameSelectListener listener;
        GameAdapter(int defaultSelect,GameSelectListener listener){
            selectedPosition=defaultSelect;
            this.listener=listener;
        }


        @NonNull
        @Override
        public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameHolder(ItemGameTypeBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull GameHolder holder, int position) {
            // The selected row hides its info area and shows the selection mask; every other row
            // shows the reverse.
            if(selectedPosition==position){
                holder.binding.gameItemContainerInfo.setVisibility(View.GONE);
                holder.binding.gameItemMaskSelect.setVisibility(View.VISIBLE);
            }else {
                holder.binding.gameItemContainerInfo.setVisibility(View.VISIBLE);
                holder.binding.gameItemMaskSelect.setVisibility(View.GONE);
            }
            // Positions map to game ids 0→0, 1→3, 2→2, 3→1. Holders are recycled, so gameId is
            // reassigned on every bind.
            switch (position){
                case 0:
                    holder.gameId=0;
                    holder.binding.gameItemBackground.setImageResource(R.drawable.game_spider);
                    break;
                case 1:
                    holder.gameId=3;
                    holder.binding.gameItemBackground.setImageResource(R.drawable.game_freecell);
                    break;
                case 2:
                    holder.gameId=2;
                    holder.binding.gameItemBackground.setImageResource(R.drawable.game_tripeaks);
                    break;
                case 3:
                    holder.gameId=1;
                    holder.binding.gameItemBackground.setImageResource(R.drawable.game_pyramid);
                    break;
            }
            // The click handlers capture this bind's position; selectPosition rebinds all rows, so
            // every captured position is refreshed after each change.
            holder.itemView.setOnClickListener((v)-> onItemClicked(position,holder,v));
            holder.binding.gameItemBtnOperate.setOnClickListener((v)-> onSelectClicked(position,holder,v));
        }

        /**
         * Both row click and button click do the same thing: a click on the current row does
         * nothing; otherwise the row is selected and its game id reported.
         */
        private void onItemClicked(int position, @NonNull GameHolder holder, View v) {
           if(selectedPosition==position){
               return;
           }
           selectPosition(position);
           if(listener!=null){
               listener.onGameSelected(holder.gameId);
           }
        }

        private void onSelectClicked(int position, @NonNull GameHolder holder, View v) {
            if(selectedPosition==position){
                return;
            }
            selectPosition(position);
            if(listener!=null){
                listener.onGameSelected(holder.gameId);
            }
        }

        public void selectPosition(int position){
            // The prefs write runs on the RxJava computation scheduler, while the field update and
            // redraw happen right away on the caller's thread. The listener can therefore run
            // before the new position has been saved.
            if(selectedPosition!=position){
                //save
                Schedulers.computation().scheduleDirect(()->saveSelectedGame(position));
                selectedPosition=position;
                notifyDataSetChanged();
            }
        }

        private static final void saveSelectedGame(int position){
            AppServices.prefs.setCurrentGamePosition(position);
        }

        @Override
        public int getItemCount() {
            // Must match the four cases in onBindViewHolder; a row beyond them would keep a
            // recycled image and game id.
            return 4;
        }

        public interface GameSelectListener{
            void onGameSelected(int gameId);
        }
    }

    /**
     * gameId is written in onBindViewHolder and read by the click handlers through the holder.
     */
    static class GameHolder extends RecyclerView.ViewHolder{
        private ItemGameTypeBinding binding;
        private int gameId;
        public GameHolder(ItemGameTypeBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }
}
