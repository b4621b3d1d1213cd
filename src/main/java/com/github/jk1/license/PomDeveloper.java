package com.github.jk1.license;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;
import groovy.transform.EqualsAndHashCode;
import groovy.transform.Generated;
import groovy.transform.Internal;
import groovy.transform.Sortable;
import groovy.transform.ToString;

import java.lang.ref.SoftReference;
import java.util.Comparator;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.AbstractComparator;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;
import org.codehaus.groovy.util.HashCodeHelper;

@EqualsAndHashCode
@ToString
@Sortable
public class PomDeveloper implements Comparable, GroovyObject {
  private String name;
  private String email;
  private String url;

  @Generated
  static class NameComparator extends AbstractComparator<PomDeveloper> implements GroovyObject {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    private transient MetaClass metaClass = createMetaClass();

    @Generated
    public NameComparator() {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
    }

    private static CallSiteArray $createCallSiteArray() {
      String[] arrayOfString = new String[2];
      $createCallSiteArray_1(arrayOfString);
      return new CallSiteArray(NameComparator.class, arrayOfString);
    }

    private static void $createCallSiteArray_1(String[] paramArrayOfString) {
      paramArrayOfString[0] = "name";
      paramArrayOfString[1] = "name";
    }

    private static CallSite[] $getCallSiteArray() {
      SoftReference softReference = $callSiteArray;
      CallSiteArray callSiteArray;
      if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
        callSiteArray = $createCallSiteArray();
        $callSiteArray = new SoftReference<>(callSiteArray);
      }
      return callSiteArray.array;
    }

    public static Object invokeOuterMethodStatic(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" }));
      return ScriptBytecodeAdapter.invokeMethodN(NameComparator.class, PomDeveloper.class, methodName, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
    }

    public static Object getOuterPropertyStatic(String paramString) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      return ScriptBytecodeAdapter.getProperty(NameComparator.class, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    public static void setOuterPropertyStatic(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      ScriptBytecodeAdapter.setProperty(paramObject, null, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    protected MetaClass createMetaClass() {
      if (getClass() != NameComparator.class)
        return ScriptBytecodeAdapter.initMetaClass(this);
      ClassInfo classInfo = $staticClassInfo;
      if (classInfo == null) {
        $staticClassInfo = classInfo = ClassInfo.getClassInfo(getClass());
      }
      return classInfo.getMetaClass();
    }

    @Override
    @Generated
    public int compare(PomDeveloper paramPomDeveloper1, PomDeveloper paramPomDeveloper2) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      if (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, paramPomDeveloper2))
        return 0;
      // null sorts after any non-null developer
      if (!BytecodeInterface8.isOrigZ() || __$stMC || BytecodeInterface8.disabledStandardMetaClass()) {
        if (ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper1, null) && ScriptBytecodeAdapter.compareEqual(paramPomDeveloper2, null))
          return -1; 
      } else if (((ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper1, null) ? 1 : 0) & (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper2, null) ? 1 : 0)) != 0) {
        return -1;
      } 
      if (!BytecodeInterface8.isOrigZ() || __$stMC || BytecodeInterface8.disabledStandardMetaClass()) {
        if (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, null) && ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper2, null))
          return 1; 
      } else if (((ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, null) ? 1 : 0) & (ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper2, null) ? 1 : 0)) != 0) {
        return 1;
      } 
      return ScriptBytecodeAdapter.compareTo(arrayOfCallSite[0].callGroovyObjectGetProperty(paramPomDeveloper1), arrayOfCallSite[1].callGroovyObjectGetProperty(paramPomDeveloper2));
    }

    @Generated
    @Internal
    public MetaClass getMetaClass() {
      if (this.metaClass != null)
        return this.metaClass;
      this.metaClass = createMetaClass();
      return this.metaClass;
    }

    @Generated
    @Internal
    public Object getProperty(String paramString) {
      return getMetaClass().getProperty(this, paramString);
    }

    @Generated
    @Internal
    public Object invokeMethod(String paramString, Object paramObject) {
      return getMetaClass().invokeMethod(this, paramString, paramObject);
    }

    public Object invokeOuterMethod(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" }));
      return ScriptBytecodeAdapter.invokeMethodN(NameComparator.class, PomDeveloper.class, methodName, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
    }

    public Object getOuterProperty(String paramString) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      return ScriptBytecodeAdapter.getProperty(NameComparator.class, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    public void setOuterProperty(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      ScriptBytecodeAdapter.setProperty(paramObject, null, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    @Generated
    @Internal
    public void setMetaClass(MetaClass paramMetaClass) {
      this.metaClass = paramMetaClass;
    }

    @Generated
    @Internal
    public void setProperty(String paramString, Object paramObject) {
      getMetaClass().setProperty(this, paramString, paramObject);
    }
  }

  @Generated
  static class EmailComparator extends AbstractComparator<PomDeveloper> implements GroovyObject {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    private transient MetaClass metaClass = createMetaClass();

    @Generated
    public EmailComparator() {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
    }

    private static CallSiteArray $createCallSiteArray() {
      String[] arrayOfString = new String[2];
      $createCallSiteArray_1(arrayOfString);
      return new CallSiteArray(EmailComparator.class, arrayOfString);
    }

    private static void $createCallSiteArray_1(String[] paramArrayOfString) {
      paramArrayOfString[0] = "email";
      paramArrayOfString[1] = "email";
    }

    private static CallSite[] $getCallSiteArray() {
      SoftReference softReference = $callSiteArray;
      CallSiteArray callSiteArray;
      if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
        callSiteArray = $createCallSiteArray();
        $callSiteArray = new SoftReference<>(callSiteArray);
      }
      return callSiteArray.array;
    }

    public static Object invokeOuterMethodStatic(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" }));
      return ScriptBytecodeAdapter.invokeMethodN(EmailComparator.class, PomDeveloper.class, methodName, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
    }

    public static Object getOuterPropertyStatic(String paramString) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      return ScriptBytecodeAdapter.getProperty(EmailComparator.class, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    public static void setOuterPropertyStatic(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      ScriptBytecodeAdapter.setProperty(paramObject, null, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    protected MetaClass createMetaClass() {
      if (getClass() != EmailComparator.class)
        return ScriptBytecodeAdapter.initMetaClass(this);
      ClassInfo classInfo = $staticClassInfo;
      if (classInfo == null) {
        $staticClassInfo = classInfo = ClassInfo.getClassInfo(getClass());
      }
      return classInfo.getMetaClass();
    }

    @Override
    @Generated
    public int compare(PomDeveloper paramPomDeveloper1, PomDeveloper paramPomDeveloper2) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      if (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, paramPomDeveloper2))
        return 0;
      if (!BytecodeInterface8.isOrigZ() || __$stMC || BytecodeInterface8.disabledStandardMetaClass()) {
        if (ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper1, null) && ScriptBytecodeAdapter.compareEqual(paramPomDeveloper2, null))
          return -1; 
      } else if (((ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper1, null) ? 1 : 0) & (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper2, null) ? 1 : 0)) != 0) {
        return -1;
      } 
      if (!BytecodeInterface8.isOrigZ() || __$stMC || BytecodeInterface8.disabledStandardMetaClass()) {
        if (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, null) && ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper2, null))
          return 1; 
      } else if (((ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, null) ? 1 : 0) & (ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper2, null) ? 1 : 0)) != 0) {
        return 1;
      } 
      return ScriptBytecodeAdapter.compareTo(arrayOfCallSite[0].callGroovyObjectGetProperty(paramPomDeveloper1), arrayOfCallSite[1].callGroovyObjectGetProperty(paramPomDeveloper2));
    }

    @Generated
    @Internal
    public MetaClass getMetaClass() {
      if (this.metaClass != null)
        return this.metaClass;
      this.metaClass = createMetaClass();
      return this.metaClass;
    }

    @Generated
    @Internal
    public Object getProperty(String paramString) {
      return getMetaClass().getProperty(this, paramString);
    }

    @Generated
    @Internal
    public Object invokeMethod(String paramString, Object paramObject) {
      return getMetaClass().invokeMethod(this, paramString, paramObject);
    }

    public Object invokeOuterMethod(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" }));
      return ScriptBytecodeAdapter.invokeMethodN(EmailComparator.class, PomDeveloper.class, methodName, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
    }

    public Object getOuterProperty(String paramString) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      return ScriptBytecodeAdapter.getProperty(EmailComparator.class, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    public void setOuterProperty(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      ScriptBytecodeAdapter.setProperty(paramObject, null, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    @Generated
    @Internal
    public void setMetaClass(MetaClass paramMetaClass) {
      this.metaClass = paramMetaClass;
    }

    @Generated
    @Internal
    public void setProperty(String paramString, Object paramObject) {
      getMetaClass().setProperty(this, paramString, paramObject);
    }
  }

  @Generated
  static class UrlComparator extends AbstractComparator<PomDeveloper> implements GroovyObject {
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    private transient MetaClass metaClass = createMetaClass();

    @Generated
    public UrlComparator() {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
    }

    private static CallSiteArray $createCallSiteArray() {
      String[] arrayOfString = new String[2];
      $createCallSiteArray_1(arrayOfString);
      return new CallSiteArray(UrlComparator.class, arrayOfString);
    }

    private static void $createCallSiteArray_1(String[] paramArrayOfString) {
      paramArrayOfString[0] = "url";
      paramArrayOfString[1] = "url";
    }

    private static CallSite[] $getCallSiteArray() {
      SoftReference softReference = $callSiteArray;
      CallSiteArray callSiteArray;
      if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
        callSiteArray = $createCallSiteArray();
        $callSiteArray = new SoftReference<>(callSiteArray);
      }
      return callSiteArray.array;
    }

    public static Object invokeOuterMethodStatic(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" }));
      return ScriptBytecodeAdapter.invokeMethodN(UrlComparator.class, PomDeveloper.class, methodName, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
    }

    public static Object getOuterPropertyStatic(String paramString) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      return ScriptBytecodeAdapter.getProperty(UrlComparator.class, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    public static void setOuterPropertyStatic(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      ScriptBytecodeAdapter.setProperty(paramObject, null, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    protected MetaClass createMetaClass() {
      if (getClass() != UrlComparator.class)
        return ScriptBytecodeAdapter.initMetaClass(this);
      ClassInfo classInfo = $staticClassInfo;
      if (classInfo == null) {
        $staticClassInfo = classInfo = ClassInfo.getClassInfo(getClass());
      }
      return classInfo.getMetaClass();
    }

    @Override
    @Generated
    public int compare(PomDeveloper paramPomDeveloper1, PomDeveloper paramPomDeveloper2) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      if (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, paramPomDeveloper2))
        return 0;
      if (!BytecodeInterface8.isOrigZ() || __$stMC || BytecodeInterface8.disabledStandardMetaClass()) {
        if (ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper1, null) && ScriptBytecodeAdapter.compareEqual(paramPomDeveloper2, null))
          return -1; 
      } else if (((ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper1, null) ? 1 : 0) & (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper2, null) ? 1 : 0)) != 0) {
        return -1;
      } 
      if (!BytecodeInterface8.isOrigZ() || __$stMC || BytecodeInterface8.disabledStandardMetaClass()) {
        if (ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, null) && ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper2, null))
          return 1; 
      } else if (((ScriptBytecodeAdapter.compareEqual(paramPomDeveloper1, null) ? 1 : 0) & (ScriptBytecodeAdapter.compareNotEqual(paramPomDeveloper2, null) ? 1 : 0)) != 0) {
        return 1;
      } 
      return ScriptBytecodeAdapter.compareTo(arrayOfCallSite[0].callGroovyObjectGetProperty(paramPomDeveloper1), arrayOfCallSite[1].callGroovyObjectGetProperty(paramPomDeveloper2));
    }

    @Generated
    @Internal
    public MetaClass getMetaClass() {
      if (this.metaClass != null)
        return this.metaClass;
      this.metaClass = createMetaClass();
      return this.metaClass;
    }

    @Generated
    @Internal
    public Object getProperty(String paramString) {
      return getMetaClass().getProperty(this, paramString);
    }

    @Generated
    @Internal
    public Object invokeMethod(String paramString, Object paramObject) {
      return getMetaClass().invokeMethod(this, paramString, paramObject);
    }

    public Object invokeOuterMethod(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" }));
      return ScriptBytecodeAdapter.invokeMethodN(UrlComparator.class, PomDeveloper.class, methodName, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
    }

    public Object getOuterProperty(String paramString) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      return ScriptBytecodeAdapter.getProperty(UrlComparator.class, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    public void setOuterProperty(String paramString, Object paramObject) {
      CallSite[] arrayOfCallSite = $getCallSiteArray();
      ScriptBytecodeAdapter.setProperty(paramObject, null, PomDeveloper.class, ShortTypeHandling.castToString(new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    }

    @Generated
    @Internal
    public void setMetaClass(MetaClass paramMetaClass) {
      this.metaClass = paramMetaClass;
    }

    @Generated
    @Internal
    public void setProperty(String paramString, Object paramObject) {
      getMetaClass().setProperty(this, paramString, paramObject);
    }
  }

  private static final Comparator nameComparator = (Comparator)ScriptBytecodeAdapter.castToType($getCallSiteArray()[41].callConstructor(NameComparator.class), Comparator.class);

  private static final Comparator emailComparator = (Comparator)ScriptBytecodeAdapter.castToType($getCallSiteArray()[42].callConstructor(EmailComparator.class), Comparator.class);

  private static final Comparator urlComparator = (Comparator)ScriptBytecodeAdapter.castToType($getCallSiteArray()[43].callConstructor(UrlComparator.class), Comparator.class);

  

  @Generated
  public PomDeveloper() {
    this((String)null, (String)null, (String)null);
    CallSite[] arrayOfCallSite = $getCallSiteArray();
  }

  
  public boolean defaultEquals(Object paramObject) {
    return super.equals(paramObject);
  }
  
  public int defaultHashCode() {
    return super.hashCode();
  }
  
  public String defaultToString() {
    return super.toString();
  }
  
  public Object getDynamicProperty(String paramString) {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    return ScriptBytecodeAdapter.getGroovyObjectProperty(PomDeveloper.class, this, ShortTypeHandling.castToString((new GStringImpl(new Object[] { paramString }, new String[] { "", "" }))));
  }

  public Object invokeDynamicMethod(String paramString, Object paramObject) {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    paramString = ShortTypeHandling.castToString((new GStringImpl(new Object[] { paramString }, new String[] { "", "" })));
    return ScriptBytecodeAdapter.invokeMethodOnCurrentN(PomDeveloper.class, this, paramString, ScriptBytecodeAdapter.despreadList(new Object[0], new Object[] { paramObject }, new int[] { 0 }));
  }

  public void setDynamicProperty(String paramString, Object paramObject) {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    ScriptBytecodeAdapter.setGroovyObjectProperty(paramObject, PomDeveloper.class, this, ShortTypeHandling.castToString((new GStringImpl(new Object[] { paramString }, new String[] { "", "" }))));
  }
  
  @Override
  @Generated
  public int compareTo(Object paramObject) {
    return compareFields((PomDeveloper)paramObject);
  }

  
  @Override
  @Generated
  public boolean equals(Object paramObject) {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    if (ScriptBytecodeAdapter.compareEqual(paramObject, null))
      return false; 
    if (DefaultTypeTransformation.booleanUnbox(arrayOfCallSite[33].callCurrent(this, paramObject)))
      return true; 
    if (!(paramObject instanceof PomDeveloper))
      return false; 
    PomDeveloper pomDeveloper = (PomDeveloper)paramObject;
    if (!DefaultTypeTransformation.booleanUnbox(arrayOfCallSite[34].call(pomDeveloper, this)))
      return false; 
    if (!ScriptBytecodeAdapter.compareEqual(arrayOfCallSite[35].callCurrent(this), arrayOfCallSite[36].call(pomDeveloper)))
      return false; 
    if (!ScriptBytecodeAdapter.compareEqual(arrayOfCallSite[37].callCurrent(this), arrayOfCallSite[38].call(pomDeveloper)))
      return false; 
    if (!ScriptBytecodeAdapter.compareEqual(arrayOfCallSite[39].callCurrent(this), arrayOfCallSite[40].call(pomDeveloper)))
      return false; 
    return true;
  }

  @Override
  @Generated
  public int hashCode() {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    Object object = arrayOfCallSite[20].callStatic(HashCodeHelper.class);
    if (!DefaultTypeTransformation.booleanUnbox(arrayOfCallSite[21].call(arrayOfCallSite[22].callCurrent(this), this)))
      object = arrayOfCallSite[23].callStatic(HashCodeHelper.class, object, arrayOfCallSite[24].callCurrent(this)); 
    if (!DefaultTypeTransformation.booleanUnbox(arrayOfCallSite[25].call(arrayOfCallSite[26].callCurrent(this), this)))
      object = arrayOfCallSite[27].callStatic(HashCodeHelper.class, object, arrayOfCallSite[28].callCurrent(this)); 
    if (!DefaultTypeTransformation.booleanUnbox(arrayOfCallSite[29].call(arrayOfCallSite[30].callCurrent(this), this)))
      object = arrayOfCallSite[31].callStatic(HashCodeHelper.class, object, arrayOfCallSite[32].callCurrent(this)); 
    return DefaultTypeTransformation.intUnbox(object);
  }
  
  private static void $createCallSiteArray_1(String[] paramArrayOfString) {
    paramArrayOfString[20] = "initHash";
    paramArrayOfString[21] = "is";
    paramArrayOfString[22] = "getName";
    paramArrayOfString[23] = "updateHash";
    paramArrayOfString[24] = "getName";
    paramArrayOfString[25] = "is";
    paramArrayOfString[26] = "getEmail";
    paramArrayOfString[27] = "updateHash";
    paramArrayOfString[28] = "getEmail";
    paramArrayOfString[29] = "is";
    paramArrayOfString[30] = "getUrl";
    paramArrayOfString[31] = "updateHash";
    paramArrayOfString[32] = "getUrl";
    paramArrayOfString[33] = "is";
    paramArrayOfString[34] = "canEqual";
    paramArrayOfString[35] = "getName";
    paramArrayOfString[36] = "getName";
    paramArrayOfString[37] = "getEmail";
    paramArrayOfString[38] = "getEmail";
    paramArrayOfString[39] = "getUrl";
    paramArrayOfString[40] = "getUrl";
    paramArrayOfString[41] = "<$constructor$>";
    paramArrayOfString[42] = "<$constructor$>";
    paramArrayOfString[43] = "<$constructor$>";
  }
  
  private static CallSiteArray $createCallSiteArray() {
    String[] arrayOfString = new String[44];
    $createCallSiteArray_2(arrayOfString);
    $createCallSiteArray_1(arrayOfString);
    return new CallSiteArray(PomDeveloper.class, arrayOfString);
  }

  protected MetaClass createMetaClass() {
    if (getClass() != PomDeveloper.class)
      return ScriptBytecodeAdapter.initMetaClass(this); 
    ClassInfo classInfo = $staticClassInfo;
    if (classInfo == null) {
      $staticClassInfo = classInfo = ClassInfo.getClassInfo(getClass());
    } 
    MetaClass metaClass = classInfo.getMetaClass();
    return metaClass;
  }

  private static void $createCallSiteArray_2(String[] paramArrayOfString) {
    paramArrayOfString[0] = "is";
    paramArrayOfString[1] = "name";
    paramArrayOfString[2] = "email";
    paramArrayOfString[3] = "url";
    paramArrayOfString[4] = "<$constructor$>";
    paramArrayOfString[5] = "append";
    paramArrayOfString[6] = "append";
    paramArrayOfString[7] = "append";
    paramArrayOfString[8] = "toString";
    paramArrayOfString[9] = "getName";
    paramArrayOfString[10] = "append";
    paramArrayOfString[11] = "append";
    paramArrayOfString[12] = "toString";
    paramArrayOfString[13] = "getEmail";
    paramArrayOfString[14] = "append";
    paramArrayOfString[15] = "append";
    paramArrayOfString[16] = "toString";
    paramArrayOfString[17] = "getUrl";
    paramArrayOfString[18] = "append";
    paramArrayOfString[19] = "toString";
  }
  
  @Generated
  public boolean canEqual(Object paramObject) {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    return paramObject instanceof PomDeveloper;
  }
  
  @Generated
  public int compareFields(PomDeveloper paramPomDeveloper) {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    Integer zero = 0;
    if (DefaultTypeTransformation.booleanUnbox(arrayOfCallSite[0].callCurrent(this, paramPomDeveloper)))
      return 0; 
    Integer nameResult = ScriptBytecodeAdapter.compareTo(this.name, arrayOfCallSite[1].callGroovyObjectGetProperty(paramPomDeveloper));
    if (ScriptBytecodeAdapter.compareNotEqual(nameResult, zero))
      return nameResult; 
    Integer emailResult = ScriptBytecodeAdapter.compareTo(this.email, arrayOfCallSite[2].callGroovyObjectGetProperty(paramPomDeveloper));
    if (ScriptBytecodeAdapter.compareNotEqual(emailResult, zero))
      return emailResult; 
    Integer urlResult = ScriptBytecodeAdapter.compareTo(this.url, arrayOfCallSite[3].callGroovyObjectGetProperty(paramPomDeveloper));
    if (ScriptBytecodeAdapter.compareNotEqual(urlResult, zero))
      return urlResult; 
    return 0;
  }
  
  @Generated
  public String getEmail() {
    return this.email;
  }
  
  @Generated
  @Internal
  public MetaClass getMetaClass() {
    if (this.metaClass != null)
      return this.metaClass; 
    this.metaClass = createMetaClass();
    return this.metaClass;
  }
  
  @Generated
  public String getName() {
    return this.name;
  }
  
  @Generated
  @Internal
  public Object getProperty(String paramString) {
    return getMetaClass().getProperty(this, paramString);
  }
  
  @Generated
  public String getUrl() {
    return this.url;
  }
  
  @Override
  @Generated
  public String toString() {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    Object object = arrayOfCallSite[4].callConstructor(StringBuilder.class);
    Boolean bool = Boolean.valueOf(true);
    arrayOfCallSite[5].call(object, "com.github.jk1.license.PomDeveloper(");
    if (DefaultTypeTransformation.booleanUnbox(bool)) {
      bool = Boolean.valueOf(false);
    } else {
      arrayOfCallSite[6].call(object, ", ");
    } 
    arrayOfCallSite[7].call(object, arrayOfCallSite[8].callStatic(InvokerHelper.class, arrayOfCallSite[9].callCurrent(this)));
    if (DefaultTypeTransformation.booleanUnbox(bool)) {
      bool = Boolean.valueOf(false);
    } else {
      arrayOfCallSite[10].call(object, ", ");
    } 
    arrayOfCallSite[11].call(object, arrayOfCallSite[12].callStatic(InvokerHelper.class, arrayOfCallSite[13].callCurrent(this)));
    if (!DefaultTypeTransformation.booleanUnbox(bool))
      arrayOfCallSite[14].call(object, ", "); 
    arrayOfCallSite[15].call(object, arrayOfCallSite[16].callStatic(InvokerHelper.class, arrayOfCallSite[17].callCurrent(this)));
    arrayOfCallSite[18].call(object, ")");
    return ShortTypeHandling.castToString(arrayOfCallSite[19].call(object));
  }
  
  @Generated
  @Internal
  public Object invokeMethod(String paramString, Object paramObject) {
    return getMetaClass().invokeMethod(this, paramString, paramObject);
  }
  
  // Call sites are cached softly and rebuilt once collected.
  private static CallSite[] $getCallSiteArray() {
    SoftReference softReference = $callSiteArray;
    CallSiteArray callSiteArray;
    if (softReference == null || (callSiteArray = (CallSiteArray) softReference.get()) == null) {
      callSiteArray = $createCallSiteArray();
      $callSiteArray = new SoftReference<>(callSiteArray);
    }
    return callSiteArray.array;
  }

  @Generated
  public static Comparator getEmailComparator() {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    return emailComparator;
  }
  
  @Generated
  public static Comparator getNameComparator() {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    return nameComparator;
  }
  
  @Generated
  public static Comparator getUrlComparator() {
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    return urlComparator;
  }

  
  @Generated
  public void setEmail(String paramString) {
    this.email = paramString;
  }

  
  @Generated
  @Internal
  public void setMetaClass(MetaClass paramMetaClass) {
    this.metaClass = paramMetaClass;
  }
  
  @Generated
  public void setName(String paramString) {
    this.name = paramString;
  }
  
  @Generated
  @Internal
  public void setProperty(String paramString, Object paramObject) {
    getMetaClass().setProperty(this, paramString, paramObject);
  }
  
  @Generated
  public void setUrl(String paramString) {
    this.url = paramString;
  }

  
  @Generated
  public PomDeveloper(String paramString) {
    this(paramString, (String)null, (String)null);
    CallSite[] arrayOfCallSite = $getCallSiteArray();
  }

  
  @Generated
  public PomDeveloper(String paramString1, String paramString2) {
    this(paramString1, paramString2, (String)null);
    CallSite[] arrayOfCallSite = $getCallSiteArray();
  }

  
  @Generated
  public PomDeveloper(String paramString1, String paramString2, String paramString3) {
    this.metaClass = createMetaClass();
    CallSite[] arrayOfCallSite = $getCallSiteArray();
    this.name = ShortTypeHandling.castToString(paramString1);
    this.email = ShortTypeHandling.castToString(paramString2);
    this.url = ShortTypeHandling.castToString(paramString3);
  }

  private transient MetaClass metaClass;

  public static transient boolean __$stMC;
  private static SoftReference $callSiteArray;
  private static ClassInfo $staticClassInfo;
}
