package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.ValidationHelper;

/**
 * This screen collects an email address and sends the password reset request on a background
 * thread.
 */
public class ResetPassword extends Activity
{
	Activity activity;
    
	EditText etEmail;
	
	ProgressDialog m_ProgressDialog = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    
        // requestWindowFeature must come before setContentView, or the platform throws.
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        // Set the content for the activity.
        setContentView(R.layout.screen_resetpassword);

        // Custom application bar.
        customTitleBar("Reset Password", customTitleSupported);

        // Initialize the activity.
        activityLoad();
    }
    
    public void customTitleBar(String title, boolean customTitleSupported)
    {
    	if(customTitleSupported)
    	{
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
    		
    		// For the header/title bar.
    		TextView tvTitle = (TextView) findViewById(R.id.screenTitle);
    		if(tvTitle != null)
    		{
    			tvTitle.setText(title);
    		}
    	}
    	//else custom title bar not supported.
    }
    
    // Called when an existing instance of activity is re-launched with an intent.
    @Override
    public void onNewIntent(Intent intent) 
    {
    	super.onNewIntent(intent);
    	      
    	// Set the intent that re-launched the activity.
    	setIntent(intent);
    	
    	// Initialize the activity.
    	activityLoad();   	
    }
    
    // The header "AutoSmart" is a link.  Returns to the dashboard.
    public void headerLogoClickHandler(View target)
    {		
    	Intent intentDashboard = new Intent(this, Dashboard.class);
 
        startActivity(intentDashboard);
    }
    
    private void activityLoad()
    {
    	activity = this;
    	
    	etEmail = (EditText)findViewById(R.id.email);

    	// Load the values into the component objects.
	    etEmail.setText(CommonManager.UserObject().getEmail());
    }

    // Clicks on the device search button.
    @Override
    public boolean onSearchRequested() 
    {
    	Common.searchClick(this);
   	  
    	return true;
    }
    
    public void buttonClickHandler(View target)
    {
    	if (ValidationHelper.editTextHasValue(etEmail) == true)
    	{
    		String errors = "";
    		if (!ValidationHelper.isValidEmail(Common.GetEditTextValue(etEmail)))
    		{
    			// Invalid email address.
    			errors += "Email, ";
    		}
    		
    		if(errors.length() > 0)
    		{
    			// Only one check feeds this list, so the message can only be "Email".
    			Common.showAlertMessage(this, "Invalid Input Values", "Please correct the following field(s): " + errors.substring(0, errors.length() - 2));
    		}
    		else
    		{
    	    	// ResetUserPassword takes no arguments, so the email is stored on the user object
    	    	// before the task starts.
    	    	CommonManager.UserObject().setEmail(Common.GetEditTextValue(etEmail));	// Update the app user object.
    	    	
		    	// Connectivity is checked only at click time.
		    	if(AppData.hasInternetConnecitvity)
				{
		    		new MyTask().execute();
				}
		    	else
		    	{
		    		Common.showNoInternetMesssage(activity);
		    	}  			
    		}
    	}
    	else
    	{
    		Common.showAlertMessage(activity, "Email Is Missing", "Please provide an email address");
    	}
    }

    protected void ShowProgress()
    {
    	m_ProgressDialog = ProgressDialog.show(this, "Please wait...", "Processing Your Request..", true);
    }       
    
    // Inner class to run the Reset Password services in a separate thread.
    class MyTask extends AsyncTask<Void,Void,String>
    {
        @Override
        protected void onPreExecute()
        {
        	super.onPreExecute();
        	// onPreExecute runs on the UI thread, so the dialog shows before the background work
        	// starts.
        	ShowProgress();
        }

        @Override
        protected void onPostExecute(String result)
        {
        	// Only a case-insensitive "true" counts as success. Any other reply, including the
        	// "false" default, shows the error dialog.
        	boolean suceeded = result.toLowerCase().equals("true");
        	
        	// Notify the user about the outcome of the process.
			if(suceeded)
			{
		    	new AlertDialog.Builder(activity)
		    		.setTitle("Reset Password")
		    		.setMessage("The password has been sent to your email")
		    		.setNeutralButton("Ok", new DialogInterface.OnClickListener() 
		    			{
		    				public void onClick(DialogInterface dialog, int which)
		    				{
		    					// Result code 1 is returned both after success and after Cancel on
		    					// failure.
		    					setResult(1, new Intent());
		    					finish();
		    				}
		    			}
		    		).show();
			}
        	else
        	{
		    	new AlertDialog.Builder(activity)
	    		.setTitle("Reset Password")
	    		.setMessage("There was an error, please try again.")
	    		.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	    			{
	        			// This Ok button only dismisses the dialog, leaving the screen open to
	        			// retry. Cancel closes the screen.
	        			public void onClick(DialogInterface dialog, int which)
	        			{
	    				}
	    			}
	    		)	        		
	    		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
	    			{
	        			public void onClick(DialogInterface dialog, int which)
	        			{
	    					setResult(1, new Intent());
	    					finish();
	    				}
	    			}
	    		).show();
        	}
			
        	// Hide the progress dialog.
        	m_ProgressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Void... params)
        {
        	// The default stays "false" if the call throws, so a failure is reported through
        	// onPostExecute.
        	String s = "false";
        	
        	try
        	{
            	s = CommonManager.ResetUserPassword();
        	}
        	catch(Exception ex)
        	{
        		// Reset failed; report "false".
        	}
        	
        	return s;
        }
    }
}
