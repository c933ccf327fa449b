/*
 * Holds one vehicle offered for consignment as it is entered on screen, together with its photos.
 * Every vehicle detail is kept as text, price, mileage, doors and year included, so nothing here
 * parses, converts or checks the values.
 */
package com.dalnovex.autosmart.FortSillFCUv2.models;

import java.util.ArrayList;

public class Consignment {
	/**
	 * Text like every other detail: an empty or non-numeric price is accepted here, and any number
	 * check is left to whoever reads it.
	 */
	private String askingPrice;
	private String bodyStyle;
	private String comments;
	private String doors;
	private String driveType;
	private String engine;
	private String exteriorColor;
	private String interiorColor;
	private String make;
	private String mileage;
	private String model;
	private String transmission;
	/**
	 * Stored exactly as given; no length or character check is made.
	 */
	private String vin;
	private String year;
	/**
	 * Both photo lists start empty rather than null, so callers can add to them at once without
	 * creating a list first.
	 */
	private ArrayList<Photo> photos = new ArrayList<Photo>();
	/**
	 * A second Photo list, kept apart from photos; adding a Photo to one list does not change the
	 * other.
	 */
	private ArrayList<Photo> photosToBeDeleted = new ArrayList<Photo>();

	public String getAskingPrice() {
		return askingPrice;
	}

	public void setAskingPrice(String askingPrice) {
		this.askingPrice = askingPrice;
	}

	public String getBodyStyle() {
		return bodyStyle;
	}

	public void setBodyStyle(String bodyStyle) {
		this.bodyStyle = bodyStyle;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDoors() {
		return doors;
	}

	public void setDoors(String doors) {
		this.doors = doors;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getExteriorColor() {
		return exteriorColor;
	}

	public void setExteriorColor(String exteriorColor) {
		this.exteriorColor = exteriorColor;
	}

	public String getInteriorColor() {
		return interiorColor;
	}

	public void setInteriorColor(String interiorColor) {
		this.interiorColor = interiorColor;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Returns the list itself, not a copy, so any change made through it changes this consignment.
	 */
	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	/**
	 * Keeps the given list itself, so later changes the caller makes to that list show up here.
	 */
	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}

	public ArrayList<Photo> getPhotosToBeDeleted() {
		return photosToBeDeleted;
	}

	public void setPhotosToBeDeleted(ArrayList<Photo> photosToBeDeleted) {
		this.photosToBeDeleted = photosToBeDeleted;
	}
}
