/*
 * Shows the game rules in a dialog. When the stored current game is -1, it shows an eight-row list
 * of illustrated and text rules built by RuleAdapter. For any other game it hides the list and
 * puts a ManualGames fragment into a child container. The optional dismiss listener is told once
 * per close: the close button calls it and then clears it, so the onDismiss that follows skips it,
 * while other ways of dismissing reach only onDismiss. onDestroy drops the listener.
 */
package de.cytatra.solitaire.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.RulesDialogBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ui.manual.ManualGames;

public class DialogRuleFragment extends BaseDialogFragment {
    private RuleDismissListener dismissListener;
    private RulesDialogBinding binding;

    public interface RuleDismissListener{
        void onDismiss();
    }

    /**
     * The listener lives only in a field, not in the fragment arguments; exceptions from show are
     * printed, not thrown.
     */
    public static void showRuleDialogWithListener(FragmentManager fm,RuleDismissListener dismissListener){
        DialogRuleFragment dialog=new DialogRuleFragment();
        try {
            dialog.dismissListener=dismissListener;
            dialog.show(fm, "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void showRuleDialog(FragmentManager fm){
        showRuleDialogWithListener(fm,null);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= RulesDialogBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 selects the built-in rule list; any other stored game hides it and loads the manual
        // games content instead.
        if (AppServices.prefs.getCurrentGame() == -1) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.otherRuleLayout.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.otherRuleLayout.setVisibility(View.VISIBLE);
            showManualGames();
        }
        binding.closeButton.setOnClickListener(this::onCloseClick);
        // The adapter is attached in both branches, even when the list is hidden.
        binding.recyclerView.setAdapter(new RuleAdapter());
    }

    private void onCloseClick(View v){
        if(dismissListener!=null){
            dismissListener.onDismiss();
            // Told once: onDismiss, which follows, finds no listener.
            dismissListener=null;
        }
        dismissAllowingStateLoss();
    }

    private void showManualGames() {
        showRuleContent(ManualGames.newInstance());
    }

    private void showRuleContent(Fragment fragment) {
        // Without an activity the fragment is not attached, so no child transaction is started and
        // the container stays empty.
        if (null==getActivity()){
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace swaps out whatever already sits in the container. Allowing state loss lets the
        // commit go through after state has been saved, at the cost of the change possibly not
        // being restored.
        fragmentTransaction.replace(R.id.ly_other_rule_new, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the close button this finds the listener already cleared; back presses and outside
        // touches notify only through here.
        if(dismissListener!=null){
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so that the destroyed dialog no longer refers to the caller's listener.
        dismissListener=null;
        super.onDestroy();
    }

    /**
     * Fixed eight-row rule list whose row type depends only on position: row 4 is a placeholder,
     * rows 6 and 7 are text-only, and rows 0–3 and 5 have an image and a text.
     */
    static class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private static final int TYPE_RULE=0;
        private static final int TYPE_PLACEHOLDER=1;
        private static final int TYPE_PURE_TEXT=2;
        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // TYPE_RULE has no case of its own and falls to the default, which builds the image
            // holder.
            switch (viewType){
                case TYPE_PURE_TEXT:
                    return new TextRuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule_pure_text,parent,false));
                case TYPE_PLACEHOLDER:
                    return new PlaceholderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule_4,parent,false));
                default:
                    return new ImageRuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule,parent,false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The types come from getItemViewType, so each cast matches the holder that
            // onCreateViewHolder built for that type; placeholder rows bind nothing.
            switch (getItemViewType(position)){
                case TYPE_RULE:
                    ((ImageRuleHolder) holder).bind(position);
                    break;
                case TYPE_PURE_TEXT:
                    ((TextRuleHolder) holder).bind(position);
                    break;
                default:

                    break;

            }
        }

        @Override
        public int getItemCount() {
            // Must stay in step with getItemViewType and the two bind switches, which cover
            // positions 0 through 7.
            return 8;
        }

        @Override
        public int getItemViewType(int position) {
            // Worked through: position 4 is a placeholder; 5 is not above 5, so it is a rule; 6
            // and 7 are text; 0–3 are rules.
            if(position==4){
                return TYPE_PLACEHOLDER;
            }
            if(position>5){
                return TYPE_PURE_TEXT;
            }
            return TYPE_RULE;
        }

        static class ImageRuleHolder extends RecyclerView.ViewHolder{
            private ImageView imageView;
            private TextView descriptionView;
            public ImageRuleHolder(View itemView) {
                super(itemView);
                // The views are looked up once per holder and reused on every rebind.
                imageView=itemView.findViewById(R.id.img_rule);
                descriptionView=itemView.findViewById(R.id.tv_desc);
            }

            /**
             * Positions 0–3 and 5 set an image and a text. Any other position leaves the views
             * unchanged.
             */
            public void bind(int position){
                Context context=itemView.getContext();
                switch (position){
                    case 0:
                        imageView.setImageResource(R.drawable.ic_rule_0);
                        descriptionView.setText(context.getString(R.string.rule_0_text));
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.ic_rule_1);
                        descriptionView.setText(context.getString(R.string.rule_1_text));
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.ic_rule_2);
                        descriptionView.setText(context.getString(R.string.rule_2_text));
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.ic_rule_3);
                        descriptionView.setText(context.getString(R.string.rule_3_text));
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.ic_rule_5);
                        descriptionView.setText(context.getString(R.string.rule_5_text));
                        break;
                }
            }
        }

        /**
         * Holds the item_rule_4 layout unchanged for position 4.
         */
        static class PlaceholderHolder extends RecyclerView.ViewHolder{
            public PlaceholderHolder(View itemView) {
                super(itemView);
            }
        }

        static class TextRuleHolder extends RecyclerView.ViewHolder{
            private TextView titleView;
            private TextView bodyView;
            public TextRuleHolder(View itemView) {
                super(itemView);
                titleView=itemView.findViewById(R.id.tv_title);
                bodyView=itemView.findViewById(R.id.tv_body);
            }

            /**
             * Positions 6 and 7 set a title and body. Other positions leave the views unchanged.
             */
            public void bind(int position){
                Context context=itemView.getContext();
                switch (position){
                    case 6:
                        // Position 6 shows the rule_7 strings and position 7 the rule_8 strings,
                        // one ahead of the position.
                        titleView.setText(context.getString(R.string.rule_7_title));
                        bodyView.setText(context.getString(R.string.rule_7_body));
                        break;
                    case 7:
                        titleView.setText(context.getString(R.string.rule_8_title));
                        bodyView.setText(context.getString(R.string.rule_8_body));
                        break;
                }
            }
        }
    }
}
