/*
 * Shows a RateImeDialog and routes the player's choice. Every rating is saved to prefs and logged.
 * Zero stars only shows a toast, five stars open the store link, and one to four stars open an
 * email chooser for feedback. No Thanks, Later, the back key and the one-to-four path each fire
 * the finish listener, clear it and dismiss with state loss allowed. Clearing it stops
 * onDestroyView from firing it a second time, and any exit that leaves it set gets it fired from
 * onDestroyView instead.
 */
package de.cytatra.solitaire.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.fiverate.RateImeDialog;
import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.dialogs.BaseDialogFragment;
import de.cytatra.solitaire.browser.IntentUtils;

/**
 * A simple dialog asking the player to rate the game.
 * <br>
 * Five stars open the store page, one to four stars open an email client for feedback.
 * "No Thanks" and "Later" just dismiss the dialog.
 */

public class FiveRateTipDialogFragment extends BaseDialogFragment {

	/**
	 * Creates the fragment, hands it the listener and shows it under an empty tag; if show throws,
	 * for example because the host has already saved its state, the exception is printed and the
	 * dialog simply does not appear.
	 */
	public static void showDialog(FragmentManager manager, BaseDialogFragment.FinishListener finishListener) {
		try {
			FiveRateTipDialogFragment fragment = new FiveRateTipDialogFragment();
			fragment.finishListener = finishListener;
			fragment.show(manager,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Catches the exits that did not already consume the listener, such as a five-star rating
		// or a dismissal from outside the dialog's own callbacks.
		if (finishListener!= null){
			finishListener.finish();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Removes the title bar and makes the window background transparent so only the rating
			// layout is drawn; because the fragment is not cancelable, back does not close it
			// through the default path, which is why a key listener is installed below.
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RateImeDialog dialog = RateImeDialog.create(getContext(), new RateImeDialog.RateListener() {
			@Override
			public void onRated(int stars) {
				// The rate-me flag is stored for every result, including zero stars, before the
				// star count picks the route.
				AppServices.prefs.setRateMe();
				Analytics.logEventWithAttribute("评价dialog", "评分", String.valueOf(stars));
				// Zero stars shows only a toast, and the dialog stays open with the listener
				// untouched.
				if (stars==0) {
					Toast.makeText(getContext(),getContext().getResources().getString(R.string.rate_dialog_rate_toast),Toast.LENGTH_SHORT).show();
				}else if(stars==5){
					// The dialog is not dismissed here and the listener stays set, so it fires
					// from onDestroyView whenever the dialog later goes away.
					IntentUtils.openUrl(getContext(),marketUrl);
					Analytics.logEventWithAttribute("评价dialog","评价去向","去googleplay评价");
				}else{
					Analytics.logEventWithAttribute("评价dialog","评价去向","应用内反馈");
					Analytics.logEvent("评分应用内反馈");
					// For one to four stars, for example 3, the email chooser is started first,
					// then the listener is fired and cleared, and the dialog is dismissed.
					openFeedbackEmail();
					if (finishListener!= null){
						finishListener.finish();
						finishListener = null;
					}
					dismissAllowingStateLoss();
				}
			}

			@Override
			public void onNoThanks() {
				Analytics.logEventWithAttribute("评价dialog","点击按钮","NO THANKS");
				if (finishListener!= null){
					finishListener.finish();
					finishListener = null;
				}
				dismissAllowingStateLoss();
			}

			@Override
			public void onLater() {
				Analytics.logEventWithAttribute("评价dialog","点击按钮","LATER");
				if (finishListener!= null){
					finishListener.finish();
					finishListener = null;
				}
				dismissAllowingStateLoss();
			}
		});
		// With cancel turned off, the key listener supplies back handling, and the cancel listener
		// covers any cancel that still reaches the dialog.
		dialog.setOnKeyListener(this::onDialogKey);
		dialog.setOnCancelListener(this::onDialogCancel);
		dialog.setCancelable(false);
		return dialog;
	}

	private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts only on key release, so one back press fires the listener once; the event is
		// consumed with true, while other keys return false and get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
			if (finishListener!= null){
				finishListener.finish();
				finishListener = null;
			}
			dismissAllowingStateLoss();
			// The fragment's onCancel is called by hand because the dialog was dismissed rather
			// than cancelled, so the cancel callback would not run otherwise.
			onCancel(dialog);
			return true;
		}
		return false;
	}

	private void onDialogCancel(DialogInterface dialog) {
		//if the dialog is canceled, just dismiss it
		dismissAllowingStateLoss();
	}

	/**
	 * Store link opened on a five-star rating; the address below is filled into the feedback
	 * email.
	 */
	public static final String marketUrl = "market://details?id=com.example.klondike.solitaire";
	public static final String feedbackEmail = "feedback@mail.example";

	/**
	 * Builds an ACTION_SEND intent with the feedback address, a fixed subject and an empty body,
	 * and marks it message/rfc822 so the chooser offers email clients. If no app can handle it or
	 * the context is null, the exception is caught and printed, and the caller still fires the
	 * listener and dismisses.
	 */
	public void openFeedbackEmail(){
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
					feedbackEmail
			});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "#Solitaire Feedback#");
			emailIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"");
			emailIntent.setType("message/rfc822");
			getContext().startActivity(Intent.createChooser(emailIntent,
					"Choose an Email client :"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
