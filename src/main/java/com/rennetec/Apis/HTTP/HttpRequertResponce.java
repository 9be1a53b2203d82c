/*
 * Holds the absolute addresses of the server's PHP scripts and image folders as public static
 * string constants, so code outside Retrofit can refer to an endpoint by name. The class has no
 * state and no methods. Every address shares one host, and all but the two image folders share one
 * script directory. Several of these scripts, such as appLogin.php, profile.php, updateProfile.php
 * and get_userId.php, have the same file names as the relative paths in the Retrofit interfaces. A
 * change to one of those scripts' parameters therefore concerns both ways of calling it.
 */
package com.rennetec.Apis.HTTP;

public class HttpRequertResponce {

    /**
     * Registration has one script per role, candidate and recruiter.
     */
    public static final String can_registation_URL = "https://portal.example/Android_Dev/candidate_reg.php";
    public static final String rec_registation_URL = "https://portal.example/Android_Dev/recruiter_reg.php";
    public static final String image_upload_URL = "https://portal.example/Android_Dev/image_upload.php";
    public static final String get_userId_URL = "https://portal.example/Android_Dev/get_userId.php";
    /**
     * Following, unfollowing, blocking and unblocking each get their own script constant rather
     * than sharing one script with an action value.
     */
    public static final String update_follow_URL = "https://portal.example/Android_Dev/update_follow.php";
    public static final String unfollow_rec_URL = "https://portal.example/Android_Dev/unfollow_rec.php";
    public static final String StaticData_URL = "https://portal.example/Android_Dev/static_data_from_server.php";
    public static final String mostActive_URL = "https://portal.example/Android_Dev/mostActive.php";
    public static final String mostActive_candidate_URL = "https://portal.example/Android_Dev/mostActive_candidate.php";
    public static final String block_can_URL = "https://portal.example/Android_Dev/block_can.php";
    public static final String blocked_bycan_URL = "https://portal.example/Android_Dev/blocked_bycan.php";
    public static final String unblock_URL = "https://portal.example/Android_Dev/unblock.php";
    public static final String blocked_byRec_URL = "https://portal.example/Android_Dev/blocked_byRec.php";
    public static final String UnfolloByRec_URL = "https://portal.example/Android_Dev/UnfolloByRec.php";
    public static final String postjobs_URL = "https://portal.example/Android_Dev/postjobs.php";
    public static final String rec_followers_URL = "https://portal.example/Android_Dev/rec_followers.php";
    public static final String find_nearest_URL = "https://portal.example/Android_Dev/find_nearest.php";
    public static final String postedJobsByRec_URL = "https://portal.example/Android_Dev/postedJobsByRec.php";
    public static final String deleteJob_URL = "https://portal.example/Android_Dev/deleteJob.php";
    public static final String refreshJob_URL = "https://portal.example/Android_Dev/refreshJob.php";
    public static final String unblock_can_URL = "https://portal.example/Android_Dev/unblock_can.php";
    public static final String updateRecFollow_URL = "https://portal.example/Android_Dev/updateRecFollow.php";
    public static final String can_follow_by_rec_URL=  "https://portal.example/Android_Dev/can_follow_by_rec.php";
    public static final String block_rec_URL = "https://portal.example/Android_Dev/block_rec.php";
    public static final String updateRecProfile_URL = "https://portal.example/Android_Dev/updateRecProfile.php";
    public static final String upload_profile_pic_URL = "https://portal.example/Android_Dev/upload-profile-pic.php";
    public static final String updateProfile_URL = "https://portal.example/Android_Dev/updateProfile.php";
    /**
     * This constant and appLogin lack the _URL suffix the other script constants use, so searching
     * by that suffix misses them.
     */
    public static final String payment = "https://portal.example/Android_Dev/app_gold_pay.php";
    /**
     * These two end with a slash and name image directories rather than scripts, so they serve as
     * prefixes for an image file name.
     */
    public static final String candidate_img_URL = "https://portal.example/admin/images/candidate/";
    public static final String recruiter_img_URL = "https://portal.example/admin/images/recruiter/";
    public static final String changepass_URL = "https://portal.example/Android_Dev/changepassword.php";
    public static final String forgetpass_URL = "https://portal.example/Android_Dev/forgetpass.php";
    public static final String profile_URL = "https://portal.example/Android_Dev/profile.php";
    public static final String RecProfile_URL = "https://portal.example/Android_Dev/RecProfile.php";
    public static final String rec_folloed_by_can_URL = "https://portal.example/Android_Dev/rec_folloed_by_can.php";
    public static final String rec_following_URL = "https://portal.example/Android_Dev/rec_following.php";
    public static final String candidate_following_URL = "https://portal.example/Android_Dev/candidate_following.php";
    public static final String candidateFollowers_URL = "https://portal.example/Android_Dev/candidateFollowers.php";
    public static final String appLogin = "https://portal.example/Android_Dev/appLogin.php";
    public static final String applyjob_URL = "https://portal.example/Android_Dev/applyjob.php";

    public static final String findNearest_candidate_URL = "https://portal.example/Android_Dev/findNearest_candidate.php";
}
