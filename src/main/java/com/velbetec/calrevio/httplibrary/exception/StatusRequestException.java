package com.velbetec.calrevio.httplibrary.exception;

/**
 * XCB status exception for a job, reported with {@link XCBStatusException#ERR_JOB_IN_PROGRESS}.
 */
public class StatusRequestException extends XCBStatusException
{

    final String jobId;

    public StatusRequestException(String jobId) {
        // The message becomes "StatusRequestException 129" because XCBStatusException appends the
        // code.
        super("StatusRequestException", XCBStatusException.ERR_JOB_IN_PROGRESS);
        this.jobId = jobId;
    }

    /**
     * Get the id of the affected job
     */
    public String getJobId()
    {
        return jobId;
    }
}
