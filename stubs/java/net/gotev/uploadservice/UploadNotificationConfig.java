// Stand-in for the Android Upload Service's notification settings: no notification is shown.
package net.gotev.uploadservice;

public class UploadNotificationConfig {
}
