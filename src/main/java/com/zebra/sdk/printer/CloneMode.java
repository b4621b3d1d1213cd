/*
 * Lists three clone modes with no behavior of their own.
 */
package com.zebra.sdk.printer;

public enum CloneMode
{
  ALL,
  CLONEABLE,
  NONE;
}
