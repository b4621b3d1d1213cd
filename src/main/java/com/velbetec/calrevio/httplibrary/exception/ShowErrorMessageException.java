/*
 * Exception that only passes its message on to CortadoException; XCBStatusException builds on it.
 */
package com.velbetec.calrevio.httplibrary.exception;

public class ShowErrorMessageException extends CortadoException
{
    public ShowErrorMessageException(String msg)
    {
        super(msg);
    }

    private static final long serialVersionUID = -8923998682571739684L;
}
