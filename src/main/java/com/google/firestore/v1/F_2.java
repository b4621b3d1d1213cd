/*
 * Declares read accessors of a protocol buffers lite message, giving int lists, indexed int
 * lookups, ints, a boolean and a D_2 value.
 */
package com.google.firestore.v1;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface F_2 extends MessageLiteOrBuilder
{
    int J3();
    
    List<Integer> R3();
    
    int W4(final int index);
    
    int X0();
    
    List<Integer> Z1();
    
    boolean b0();
    
    int l1(final int index);
    
    D_2 w();
}
