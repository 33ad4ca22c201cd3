/*
 * Wraps one value, read back as an object or as a byte array, so response bodies can be passed
 * between tasks. A null value is allowed but logged as a warning.
 */
package app.log;

public class LargeObjectReference
 {
   private Object value;

   public LargeObjectReference(Object value)
     {
       if (value == null)
         Log2.log(this, "Warning", "LargeObjectReference(null) created. This is allowed, but may not have been intended");
       this.value = value;
     }

   /**
    * Null-safe read that returns null both for a null reference and for a reference holding null.
    */
   public static Object valueOf(LargeObjectReference com)
     {
       return com == null ? null : com.getValue();
     }

   public Object getValue()
     {
       return value;
     }

   public byte[] getBytes()
     {
       // Unchecked cast, so a value that is not a byte array throws ClassCastException.
       return (byte[]) getValue();
     }

   @Override
   public String toString()
     {
       return "LargeObjectReference to: "+value;
     }
 }
