/*
 * Reply row of deleteJob.php and refreshJob.php; no field of it is read.
 */
package com.rennetec.Poso.JobPOJO;

public class DeletePojo {
}
