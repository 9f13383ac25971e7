// Stand-in for the protobuf lite message builder; i() builds the message.
package com.google.protobuf;

public abstract class s_2 {
    public abstract Object i();
}
