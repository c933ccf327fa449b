package com.dalnovex.autosmart.FortSillFCUv2.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dalnovex.autosmart.FortSillFCUv2.R;
import com.dalnovex.autosmart.FortSillFCUv2.managers.CommonManager;
import com.dalnovex.autosmart.FortSillFCUv2.managers.InventoryManager;
import com.dalnovex.autosmart.FortSillFCUv2.util.AppData;
import com.dalnovex.autosmart.FortSillFCUv2.util.Common;
import com.dalnovex.autosmart.FortSillFCUv2.util.ValidationHelper;

/**
 * This screen requests a quote for one vehicle. It pre-fills the form from the app user object and
 * updates that object on a valid submit.
 */
public class RequestAQuote extends Activity implements SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener 
{
	// Activity reference for showing/dismissing dialog boxes.
	Activity activty;
	
	String clientNameString;
	String clientId;
	String vehicleId;
	
	TextView clientName;
	EditText fullName;
	EditText email;
	EditText zipCode;
	CheckBox isCUMember;
	TextView comment;
	TextView cuSelectionName;
	
    private SlidingDrawer slidingDrawer;
	        
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must come before setContentView, or the platform throws. Its result
        // decides whether the custom title is applied.
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        // Set the content for the activity.
        setContentView(R.layout.screen_request_quote);
        
        // Custom application bar.
        customTitleBar("Request Quote", customTitleSupported);
        
        // Initialize the activity.
        activityLoad();
    }
    
    public void customTitleBar(String title, boolean customTitleSupported)
    {
    	if(customTitleSupported)
    	{
    		// This runs after setContentView, so the title layout exists before screenTitle is
    		// looked up.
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
    
    /**
     * This runs on both creation and relaunch, so the fields are rebuilt from the latest intent
     * each time.
     */
    private void activityLoad()
    {
    	// Assign the activity reference to the activty object.
    	activty = this;
   	
    	// Assign the values fetchec from the bundle to the component objects.
    	try
    	{
    		// Get the parameters passed with the intent.
    		Bundle extras = getIntent().getExtras();
    		
    		if (extras != null)
    		{
    			clientId = extras.getString("clientId");
    			vehicleId = extras.getString("vehicleId");
    			
    			// The client name comes from the current vehicle info, not from the extras, and is
    			// read only when extras exist.
    			clientNameString = InventoryManager.CurrentVehicleClientInfo.getString("Name");
    		}
         	
            clientName = (TextView)findViewById(R.id.clientName);
        	fullName = (EditText)findViewById(R.id.fullName);
        	email = (EditText)findViewById(R.id.email);
        	zipCode = (EditText)findViewById(R.id.zipCode);
        	isCUMember = (CheckBox)findViewById(R.id.cuIsMemberToggle);
        	comment = (TextView)findViewById(R.id.comment);
        	cuSelectionName = (TextView)findViewById(R.id.cuSelectionName);
        	
        	clientName.setText(clientNameString.toString());
     	    	
	    	// Assign the default value for the email address.
    		email.setText(CommonManager.UserObject().getEmail());
        	
	    	// Assign the default value for the zip code.
    		zipCode.setText(CommonManager.UserObject().getZip());
    		
    		// A stored credit union id above 0 means the user is a member. setChecked does not run
    		// the click handler, so the handler is called by hand to set the field visibility.
    		isCUMember.setChecked(CommonManager.UserObject().getCreditUnionId() > 0);
    		isCUMemberOnClickHandler(isCUMember);	// Determines wether the credit union selection should be displayed.
    		if (isCUMember.isChecked())
    		{
    			// This is the same list type that the credit union selection screen is opened with.
    			cuSelectionName.setText(Common.SelectedValues(AppData.TYPE_ALLCREDITUNION, "" + CommonManager.UserObject().getCreditUnionId()));
    		}

    		// If the first name or last name fields contain values, then create a one string joining the first and last names.
	    	if ((CommonManager.UserObject().getFirstName().trim().length() > 0) || (CommonManager.UserObject().getLastName().trim().length() > 0))
	    	{
	    		fullName.setText(CommonManager.UserObject().getFirstName().trim() + " " + CommonManager.UserObject().getLastName().trim());
	    	}
    		
    		// This runs after the handler, which has already made these views INVISIBLE. GONE also
    		// frees their layout space, and the checkbox is hidden only here.
    		if(AppData.clientConfiguration.getIsBrandedSite())
    		{
    			// This is a branded site.  Hide the credit union field.
    			cuSelectionName.setVisibility(View.GONE);
    			isCUMember.setVisibility(View.GONE);
    		}
    		    	
        	// Identify the sliding drawer.
        	slidingDrawer = (SlidingDrawer)findViewById(R.id.slidingDrawer);
            slidingDrawer.setOnDrawerOpenListener(this);
            slidingDrawer.setOnDrawerCloseListener(this);
        }
         catch (RuntimeException e)
    	 {
    	 	Common.showAndLogMessage(activty, "activityLoad", (e == null ? activty.getLocalClassName() : e.toString()), true);
    	 }
    	 catch (Exception ex)
    	 {
    	 	Common.showAndLogMessage(activty, "activityLoad", (ex == null ? activty.getLocalClassName() : ex.toString()), true);
    	 }
    }
    
    // Following three methods are called from the sliding drawer.
    @Override
    public void onDrawerOpened()
    {
        Common.onDrawerOpened(this);
    }

    @Override
    public void onDrawerClosed()
    {
        Common.onDrawerClosed(this);
    }
    
    // Click handler for the drawer "buttons".
    public void dashboardClickHandler(View target)
    {
    	Common.menuClick(target.getId(), this);
    	slidingDrawer.close();
    }
    
    // Called when the device search button is clicked.
    @Override
    public boolean onSearchRequested() 
    {
    	Common.searchClick(this);
   	  
    	return true;
    }
    
    // Called when the device menu key is clicked.
    @Override
    	public boolean onPrepareOptionsMenu(Menu menu)
    {
     	Common.menuHardKeyClick(slidingDrawer);
        
    	return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    protected void onStop() 
    {
    	super.onStop();
    
    	Common.activityOnStop(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        Common.activityOnResume(this);
    }
    
    public void submitClickHandler(View target)
    {
        try
        {
        	//	Step 1 - Validate the user inputs.
    		//	Check the mandatory fields - Full Name, Email Address and Zip Code).
        	if (ValidationHelper.editTextHasValue(fullName) && ValidationHelper.editTextHasValue(email) && ValidationHelper.editTextHasValue(zipCode))
        	{
        		// All mandatory fields are populated with values.  Check the validations.
        		String errors = "";
        		
        		// Validate the name (first + ' ' + last).
        		String name = Common.GetEditTextValue(fullName);
        		// The name is split at its first space, so "Mary Ann Smith" gives first name
        		// "Mary" and last name "Ann Smith". A name with no space is reported as a missing
        		// last name.
        		int spacePos = name.indexOf(" ");
        		
        		if (spacePos == -1)
        		{
        			// User did not enter last name.
    				errors = errors + "Last Name, ";
        		}
        		
        		// Validate the zip code.
        		if(!ValidationHelper.isValidZipCode(Common.GetEditTextValue(zipCode)))
        		{
    				errors = errors + "Zip Code, ";
        		}
        		
	        	// Validate the email address.
	    		if(!ValidationHelper.isValidEmail(Common.GetEditTextValue(email)))
	    		{
	    			errors = errors + "Email, ";
	    		}

	    		// Validate the credit union.
        		if (isCUMember.isChecked() && (CommonManager.UserObject().getCreditUnionId() <= 0))
        		{
        			// User checked credit union and did not select a credit union.
    				errors = errors + "Credit Union, ";
        		}

        		// Step 2 - Notify the user if any of the input values failed the validation.
	    		if (errors.length() > 0)
	    		{
	    			// Each error ends with ", ", so the last two characters are cut. "Zip Code,
	    			// Email, " becomes "Zip Code, Email".
	    			Common.showAlertMessage(this, "Invalid Input Values", "Please correct the following field(s): " + errors.substring(0, errors.length() - 2));
	    		}
	    		else
	    		{
	    			// All entered values are good.
	        		
	    			// Update the application user object.
	    			String firstName = name.substring(0, spacePos).trim();
	    			// This substring starts at the space itself, and trim removes it.
	    			String lastName = name.substring(spacePos).trim();
	    			
	    			CommonManager.UserObject().setFirstName(firstName);
	    			CommonManager.UserObject().setLastName(lastName);
	    			CommonManager.UserObject().setEmail(Common.GetEditTextValue(email));
	    			CommonManager.UserObject().setZip(Common.GetEditTextValue(zipCode));
	    			if (isCUMember.isChecked() == false)
	    			{
		    			// The id is reset to 0 so the next load shows the box unchecked.
		    			CommonManager.UserObject().setCreditUnionId(0); // Mark the updated object. 
	    			}

	    			// Send the quote.
	    			String result = InventoryManager.SendQuote(clientId, vehicleId, Common.GetTextViewValue(comment));
                    
                    // Display the quote results.
	    				    			
					Intent i = new Intent(this, GenericWebView.class);
					i.putExtra("title", "Quote Results");
					i.putExtra("loadData", true);
					i.putExtra("data", result);
					
					startActivity(i);
	    			
		            // Finish the current activity.
		        	finish();
	    		}
        	}
        	else
        	{
        		Common.showAlertMessage(this, "Missing Input Fields", "Please enter values for your name, email and zip code");
        	}
        }
    	 catch (Exception ex)
    	 {
    	 	Common.showAndLogMessage(activty, "submitClickHandler", (ex == null ? activty.getLocalClassName() : ex.toString()), true);
    	 }
    }
    
    public void addCommentOnClickHandler(View target)
    {
    	Intent i = new Intent(this, GenericComment.class);
    	i.putExtra("maxLength", 1500);
    	// Extras are matched by exact key, so this spelling must stay as it is.
    	i.putExtra("inititalComment", comment.getText());
        
    	// The view id is used as the request code, so onActivityResult can tell which screen
    	// replied.
    	startActivityForResult(i, R.id.comment);
    }
    
    public void cuSelectionOnClickHandler(View target)
    {
    	Intent i = new Intent(this, GenericCheckListSearch.class);
    	i.putExtra("type", AppData.TYPE_ALLCREDITUNION);
		i.putExtra("title", "Credit Unions");
    	i.putExtra("allowMultiple", false);
		// The current id goes out as an int, but the choice comes back as a string under
		// "selections".
		i.putExtra("selections", CommonManager.UserObject().getCreditUnionId());
        
    	startActivityForResult(i, R.id.cuSelectionRow);
    }
    
    /**
     * This is also called from activityLoad. All three views are hidden first and shown only for a
     * checked, non-branded site.
     */
    public void isCUMemberOnClickHandler(View target)
    {
       	try
    	{
    		// Identify the credit union fields and default them to be invisible.
    		TextView cuSelectionLabel = (TextView)findViewById(R.id.cuSelectionLabel);
    		TextView cuSelectionLine = (TextView)findViewById(R.id.cuIsMemberLine);
    		
    		cuSelectionLabel.setVisibility(View.INVISIBLE);
    		cuSelectionName.setVisibility(View.INVISIBLE);
			cuSelectionLine.setVisibility(View.INVISIBLE);
    		
			// If the credit union isChecked, display the selection button.
			if (AppData.clientConfiguration.getIsBrandedSite() == false) 
			{
				if (isCUMember.isChecked())
				{
					cuSelectionLabel.setVisibility(View.VISIBLE);
					cuSelectionName.setVisibility(View.VISIBLE);
					cuSelectionLine.setVisibility(View.VISIBLE);
				}
			}
    	}
    	catch (Exception ex)
    	{
    		// Do nothing. Suppress any exceptions.  To prevent application crash just in case this is invoked before initialization.
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // resultCode is not checked, so any reply carrying data is applied.
        if(data != null)
        {
        	String selection = data.getExtras().getString("selections");
        	    
    	    switch(requestCode)
    	    {
    	    	case R.id.comment:
    	    		comment.setText(selection);
    	    	break;
    	    	case R.id.cuSelectionRow:
    	    		// An empty selection restores the default button text and leaves the stored
    	    		// credit union id unchanged.
    	    		if (selection.trim().length() > 0)
    	    		{
        	    		// The selection must be a decimal integer string, or parseInt throws here.
        	    		CommonManager.UserObject().setCreditUnionId(Integer.parseInt(selection));	// Mark the app user object with the selected credit union.    	    			
	    	    		cuSelectionName.setText(Common.SelectedValues(AppData.TYPE_ALLCREDITUNION, selection));
    	    		}
    	    		else
    	    		{
    	    			cuSelectionName.setText(this.getApplicationContext().getResources().getString(R.string.DefaultCUButtonText));
    	    		}
    	    	break;
    	    }
        }
    }
}
