package com.dalnovex.autosmart.FortSillFCUv2.viewholders;

import android.widget.TextView;

/**
 * Public holder for six text views describing one financing entry, with no behavior of its own.
 */
public class FinancingResult {
	public TextView cuName;
	public TextView type;
	public TextView amount;
	public TextView condition;
	public TextView expirationDate;
	public TextView ratesAndTerms;
	
}
