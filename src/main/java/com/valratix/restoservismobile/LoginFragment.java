/*
 * Builds the login screen: a spinner with three fixed entries, a password field that is prefilled
 * and disabled, and a login button that has MainActivity read its member list, switch to its
 * initial views and mark itself logged in. Tapping the logo enough times opens the system
 * settings. As an IServiceResult, onResoult handles service replies by process code. For code 1 it
 * parses an APIMember from the reply. It shows the wrong-user message for one specific result
 * text; otherwise a positive member ID switches views on the UI thread and removes this fragment.
 */
package com.valratix.restoservismobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.valratix.restoservismobile.Entities.APIMember;
import com.valratix.restoservismobile.helper.AndroidHelper;
import com.valratix.restoservismobile.internetObjects.IServiceResult;

import java.util.ArrayList;

public class LoginFragment extends SherlockFragment implements IServiceResult {
	
	private TextView tvStaticWelcome;
	private TextView tvStaticPassHelp;
	private EditText etPassword;
	private Button btnLogin;
	private ImageView ivLogo;
	/**
	 * Static, so other classes can reach the spinner of the most recently created view.
	 */
	public static Spinner spinner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.login, null);

		spinner = (Spinner) v.findViewById(R.id.user_spinner);
		
		((MainActivity)getActivity()).setCurrentFragment("Login");
		
		ArrayList<String> list = new ArrayList<String>();
		list.add("GARSON 1");
		list.add("GARSON 2");
		list.add("GARSON 3");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, list);
		
		spinner.setAdapter(dataAdapter);
		
		initViews(v);
		
		return v;
	}
	
	private void initViews(View v) {
		tvStaticWelcome = (TextView) v.findViewById(R.id.tvWelcomeStatic);
		tvStaticPassHelp = (TextView) v.findViewById(R.id.tvPassHelpStatic);
		etPassword = (EditText) v.findViewById(R.id.etPassword);
		btnLogin = (Button) v.findViewById(R.id.btnLogin);
		ivLogo = (ImageView) v.findViewById(R.id.ivLogo);
		
		// The field is filled before it is disabled, so the empty-password check in the login
		// button passes without typing.
		etPassword.setText("PASSWORD_PLACEHOLDER");
		etPassword.setEnabled(false);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the password field's window token.
		imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
		
		
		AndroidHelper.setFont(tvStaticWelcome);
		AndroidHelper.setFont(tvStaticPassHelp);
		AndroidHelper.setFont(etPassword);
		AndroidHelper.setFont(btnLogin);
		
		// Tapping the logo repeatedly opens the system settings
		ivLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps one to five only raise the counter to 5; the sixth tap opens settings and
				// resets it to 0.
				if (settingsCounter < 5) settingsCounter++;
				else if (settingsCounter == 5) {
					getActivity().startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
					settingsCounter = 0;
				}
			}
		});
		
		btnLogin.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// An empty password shows an error instead of logging in.
				if (etPassword.getText().length() == 0) {
					AndroidHelper.showMessage(getActivity(), "", getString(R.string.err_fill_username_password));
				} else {
					((MainActivity)getActivity()).readMemberList();
					((MainActivity)getActivity()).setInitialViews();
					((MainActivity)getActivity()).setIsLogin(true);
				}
			}
		});
	}
	
	private void hideKeyboard() {   
	    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
	    // With no focused view the call gets a null token.
	    inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private ProgressDialog dialog;
	/**
	 * Counts logo taps for the hidden settings shortcut and persists across taps while this
	 * fragment lives.
	 */
	int settingsCounter = 0;
	
	@Override
	public void onResoult(Object data, Exception error, int process) {
		
		if (error != null)
		{
			// Any error shows its message and skips all result handling.
			AndroidHelper.showMessage(getActivity(), "HATA", error.getMessage());
		} else {
			if (process == 0) {
				
				if (dialog != null) {
				}
			} else if (process == 1) {
				APIMember result = new APIMember();
				// Process 1 carries the member reply, which is parsed from its string form.
				result.convertFromJSon(data.toString());
				
				// Only this exact result detail text is reported as a wrong user; any other detail
				// falls through to the member ID check.
				if (!AndroidHelper.isNullOrEmpty(result.Result.ResultDetail) && result.Result.ResultDetail.equals("Giriş parametreleri geçersiz")) {
					AndroidHelper.showMessage(getActivity(), "", getString(R.string.wrong_user));
				}
				else
				{
					if (dialog != null) {
						try {
							// Dismissal failures are printed and ignored so the rest of the result
							// is still handled.
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				
					if (result != null && result.getMemberID() > 0) {
						// The view changes are posted to the UI thread because this callback may
						// arrive on another thread.
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								((MainActivity)getActivity()).setInitialViews();
								((MainActivity)getActivity()).setIsLogin(true);
							}
						});
						
						// After a successful login the fragment removes itself from the activity's
						// fragment manager.
						getActivity().getSupportFragmentManager().beginTransaction().remove(LoginFragment.this).commit();
					}
					else AndroidHelper.showMessage(getActivity(), "", getString(R.string.global_error));
				}
			}
		}
	}
}
