/*
 * Right after a recruiter's registration: the same picture upload as the candidate's
 * UplodProfilePic (same extras "id", "name", "mobile"), then on to Splash.
 */
package com.rennetec.Recruiter.Profile;

import com.rennetec.Candidate.CanProfile.UplodProfilePic;

public class RecUploadProfilePic extends UplodProfilePic {
}
