/*
 * Gives public static read and write access to the package-private fields of Profile, with one
 * getter and one setter for each of its twelve fields. Each getter hands back the field as stored,
 * and each setter overwrites it with no checks, copying or null handling, so nulls and shared
 * object references pass straight through. Every method acts only on the Profile passed in, which
 * must be non-null or the field access throws NullPointerException.
 */
package com.evnotec.messenger.rest.JSON;

/**
 * Holds no state; every member is static and works only on its Profile argument, so calls can come
 * in any order.
 */
public class Profile$$PackageHelper {

  /**
   * Returns the Gender object itself, not a copy, so changes made to it through the result show up
   * in the Profile.
   */
  public static Gender accessProfile$FG$gender(Profile profile) {
    return profile.gender;
  }

  public static String accessProfile$FG$displayName(Profile profile) {
    return profile.displayName;
  }

  public static String accessProfile$FG$otherPicture3(Profile profile) {
    return profile.otherPicture3;
  }

  public static String accessProfile$FG$location(Profile profile) {
    return profile.location;
  }

  public static String accessProfile$FG$otherPicture2(Profile profile) {
    return profile.otherPicture2;
  }

  public static Games accessProfile$FG$games(Profile profile) {
    return profile.games;
  }

  public static String accessProfile$FG$shout(Profile profile) {
    return profile.shout;
  }

  public static String accessProfile$FG$profilePicture(Profile profile) {
    return profile.profilePicture;
  }

  public static String accessProfile$FG$about(Profile profile) {
    return profile.about;
  }

  public static Age accessProfile$FG$age(Profile profile) {
    return profile.age;
  }

  public static Likes accessProfile$FG$likes(Profile profile) {
    return profile.likes;
  }

  public static String accessProfile$FG$otherPicture1(Profile profile) {
    return profile.otherPicture1;
  }

  /**
   * Replaces the field with the given value, null included; the previous Gender object is simply
   * dropped from the Profile.
   */
  public static void accessProfile$FS$gender(Profile profile, Gender gender) {
    profile.gender = gender;
  }

  public static void accessProfile$FS$displayName(Profile profile, String displayName) {
    profile.displayName = displayName;
  }

  public static void accessProfile$FS$otherPicture3(Profile profile, String otherPicture3) {
    profile.otherPicture3 = otherPicture3;
  }

  public static void accessProfile$FS$location(Profile profile, String location) {
    profile.location = location;
  }

  public static void accessProfile$FS$otherPicture2(Profile profile, String otherPicture2) {
    profile.otherPicture2 = otherPicture2;
  }

  public static void accessProfile$FS$games(Profile profile, Games games) {
    profile.games = games;
  }

  public static void accessProfile$FS$shout(Profile profile, String shout) {
    profile.shout = shout;
  }

  public static void accessProfile$FS$profilePicture(Profile profile, String profilePicture) {
    profile.profilePicture = profilePicture;
  }

  public static void accessProfile$FS$about(Profile profile, String about) {
    profile.about = about;
  }

  public static void accessProfile$FS$age(Profile profile, Age age) {
    profile.age = age;
  }

  public static void accessProfile$FS$likes(Profile profile, Likes likes) {
    profile.likes = likes;
  }

  public static void accessProfile$FS$otherPicture1(Profile profile, String otherPicture1) {
    profile.otherPicture1 = otherPicture1;
  }
}
