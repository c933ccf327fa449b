/*
 * Equality check for two consignments, written in the shape of a Comparator rather than as an
 * ordering. It compares fourteen text fields, treating null as empty, then compares the photo
 * lists position by position. It also requires the first consignment to have no photos pending
 * deletion.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import com.dalnovex.autosmart.FortSillFCUv2.models.Consignment;
import com.dalnovex.autosmart.FortSillFCUv2.models.Photo;

import java.util.Comparator;

public class ConsignmentComparator implements Comparator<Consignment> {
	/*
	 * Returns 1 when both consignments hold the same data and photos, otherwise 0
	 */

	@Override
	public int compare(Consignment itemA, Consignment itemB) {
		int result = 0;
		// Only itemA's photosToBeDeleted is checked, so an otherwise identical pair still gives 0
		// when itemA has a pending deletion; equal list sizes are checked first so the loop below
		// can index both lists.
		if (ConvertNullToString(itemA.getAskingPrice()).equals(ConvertNullToString(itemB.getAskingPrice()))
				&& ConvertNullToString(itemA.getBodyStyle()).equals(ConvertNullToString(itemB.getBodyStyle()))
				&& ConvertNullToString(itemA.getComments()).equals(ConvertNullToString(itemB.getComments()))
				&& ConvertNullToString(itemA.getDoors()).equals(ConvertNullToString(itemB.getDoors()))
				&& ConvertNullToString(itemA.getDriveType()).equals(ConvertNullToString(itemB.getDriveType()))
				&& ConvertNullToString(itemA.getEngine()).equals(ConvertNullToString(itemB.getEngine()))
				&& ConvertNullToString(itemA.getExteriorColor()).equals(ConvertNullToString(itemB.getExteriorColor()))
				&& ConvertNullToString(itemA.getInteriorColor()).equals(ConvertNullToString(itemB.getInteriorColor()))
				&& ConvertNullToString(itemA.getMake()).equals(ConvertNullToString(itemB.getMake()))
				&& ConvertNullToString(itemA.getMileage()).equals(ConvertNullToString(itemB.getMileage()))
				&& ConvertNullToString(itemA.getModel()).equals(ConvertNullToString(itemB.getModel()))
				&& ConvertNullToString(itemA.getTransmission()).equals(ConvertNullToString(itemB.getTransmission()))
				&& ConvertNullToString(itemA.getVin()).equals(ConvertNullToString(itemB.getVin()))
				&& ConvertNullToString(itemA.getYear()).equals(ConvertNullToString(itemB.getYear()))
				&& itemA.getPhotos().size() == itemB.getPhotos().size() && itemA.getPhotosToBeDeleted().size() <= 0) {
			// Photos must match in order, sequence and path
			for (int index = 0; index < itemA.getPhotos().size(); index++) {
				Photo photoA = itemA.getPhotos().get(index);
				Photo photoB = itemB.getPhotos().get(index);
				if (photoA.getSequence() != photoB.getSequence()
						|| !ConvertNullToString(photoA.getPath()).equals(ConvertNullToString(photoB.getPath()))) {
					// The first photo that differs in sequence or path ends the check with 0.
					return result;
				}
			}
			result = 1;
		}
		return result;
	}

	/**
	 * Maps null to an empty string, so a null field and an empty one count as equal; for example,
	 * comments that are null on one side and empty on the other still match.
	 */
	private String ConvertNullToString(String item) {
		return item == null ? "" : item;
	}
}
