/*
 * Finds and loads classes by name at run time: loadPackageClasses gathers a package's classes from
 * a jar or from classpath directories, scanDirectory recursing through the directories, and
 * getPackageClasses and getConcreteSubclasses build sets from that result. The other static
 * methods reach USB discovery, connection, image and card reconnection classes by name or
 * reflective lookup. They turn failures into an empty string, false, null or an IOException rather
 * than letting reflection exceptions escape.
 */
package com.zebra.sdk.util.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionReestablisher;
import com.zebra.sdk.graphics.GraphicImage;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.UsbPrinterDiscoverer;

/**
 * Convenience methods for using reflection to work with the printerDiscovery package.
 *
 */
public class PrinterReflection {

	/**
	 * Walks directory depth-first, extending packageName by each subdirectory name; a missing
	 * directory yields an empty list.
	 */
	private static List<Class<?>> scanDirectory(File directory, String packageName) throws ClassNotFoundException {
		List<Class<?>> classes = new ArrayList<Class<?>>();

		if (!directory.exists()) {
			return classes;
		}

		File[] files = directory.listFiles();
		for (File file : files) {
			// Recurse directory structure.
			if (file.isDirectory()) {
				classes.addAll(scanDirectory(file, packageName + "." + file.getName()));
			} else if (file.getName().endsWith(".class")) {
				// Dropping the last six characters removes ".class", so Foo.class under package
				// a.b loads as a.b.Foo; Class.forName also runs that class's static initializer.
				classes.add(Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6)));
			}
		}

		return classes;
	}

	private static Class<?>[] loadPackageClasses(String packageName) throws ClassNotFoundException, IOException {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		String path = packageName.replace('.', '/');
		// The protocol of the first resource found for the package path decides between the jar
		// scan and the directory scan.
		URL resource = classLoader.getResource(path);
		List<Class<?>> classes = new ArrayList<Class<?>>(); 

		if (resource.getProtocol().equals("jar")) {
			
			String decodedJarPath = URLDecoder.decode(resource.getFile(), "UTF-8");
			// For a jar URL the file part looks like file:/libs/sdk.jar!/com/zebra, so skipping
			// the five characters of "file:" and cutting at "!" leaves the jar's filesystem path.
			String jarPath = decodedJarPath.substring(5, decodedJarPath.indexOf("!"));
			JarFile jarFile = new JarFile(jarPath);

			for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
				JarEntry entry = entries.nextElement();
				String classPath = entry.getName();

				// Matching by prefix also loads classes in nested subpackages; the length test
				// drops entries barely longer than the path, such as the directory entry
				// "com/zebra/sdk/" when path is "com/zebra/sdk".
				if (classPath.startsWith(path) && classPath.length() > path.length() + 5) {
					if (classPath.endsWith(".class")) {
						classPath = classPath.replace('/', '.');
						Class<?> clazz = Class.forName(classPath.substring(0, classPath.length()-6));
						classes.add(clazz);
					}
				}
			}
			jarFile.close();
		}
		else {
			// Every classpath location holding the package path is collected, so a package spread
			// over several directories is scanned in each of them.
			Enumeration<URL> resources = classLoader.getResources(path);
			List<File> packagePathList = new ArrayList<File>();
			while (resources.hasMoreElements()) {
				URL packageURL = resources.nextElement();
				File packageDirectory = new File(URLDecoder.decode(packageURL.getFile(), "UTF-8"));
				packagePathList.add(packageDirectory);
			}
	
			for (File packagePath : packagePathList) {
				classes.addAll(scanDirectory(packagePath, packageName));
			}
		}

		return classes.toArray(new Class<?>[classes.size()]);
	}

	public static Set<Class<?>> getPackageClasses(String packageName) throws ClassNotFoundException, IOException {
		// Copying into a HashSet removes duplicates, such as the same class found in two classpath
		// directories.
		return new HashSet<Class<?>>(Arrays.asList(loadPackageClasses(packageName)));
	}

	public static Set<Class<?>> getConcreteSubclasses(String packageName, Class<?> superclass) throws ClassNotFoundException, IOException {
		Set<Class<?>> classes = getPackageClasses(packageName);

		for (Iterator<Class<?>> iterator = classes.iterator(); iterator.hasNext();) {
			Class<?> clazz = iterator.next();
			// Interfaces carry the abstract modifier and are dropped too; superclass itself stays
			// if it is concrete and lies in the scanned package, since isAssignableFrom is true
			// for the same class.
			if (Modifier.isAbstract(clazz.getModifiers()) || !(superclass.isAssignableFrom(clazz))) {
				iterator.remove();
			}
		}

		return classes;
	}

	public static String findUsbAddressBySerial(final String serialNumber) {
		String address = "";
		try {
			Class<?> usbPrinterDiscoveryClazz = UsbPrinterDiscoverer.class;
			Method getZebraUsbPrinters = usbPrinterDiscoveryClazz.getDeclaredMethod("getZebraUsbPrinters");
			// The null receiver works only because getZebraUsbPrinters is invoked as a static
			// method.
			DiscoveredPrinter[] discoveredPrinters = (DiscoveredPrinter[]) getZebraUsbPrinters.invoke(null);

			for (DiscoveredPrinter discoveredPrinter : discoveredPrinters) {
				Map<String, String> discoveryResults = discoveredPrinter.getDiscoveryDataMap();
				// Case is ignored and the first matching printer wins; no match, a null
				// serialNumber or any reflection failure leaves the empty string.
				if (serialNumber.equalsIgnoreCase(discoveryResults.get("SERIAL_NUMBER"))) {
					address = discoveryResults.get("ADDRESS");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return address;
	}

	public static Map<String, String> getConnectionAttributes(final Connection connection) throws IOException {
		try {
			// The declared no-argument getConnectionAttributes method is looked up on that class
			// and invoked on connection, so connection must be an instance of it.
			Class<?> printerCfgClazz = Class.forName("com.zebra.sdk.comm." + 'x');
			Method getConnectionAttributes = printerCfgClazz.getDeclaredMethod("getConnectionAttributes");
			getConnectionAttributes.setAccessible(true);
			Object attributes = getConnectionAttributes.invoke(connection);
			// A non-Map result gives null; a Map is returned through an unchecked cast, so its
			// entries are not checked to be strings.
			return (attributes instanceof Map<?,?>) ? (Map<String, String>) attributes : null ;
		} catch (Exception e) {
			// Invoke wraps exceptions thrown by the target in InvocationTargetException, so the
			// cause's message is preferred when there is one.
			throw new IOException((e.getCause() != null ? e.getCause() : e).getLocalizedMessage());
		}
	}

	public static GraphicImage loadImage(final InputStream stream) throws IOException{
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			Class<?> factoryClazz = classLoader.loadClass("com.zebra.sdk.graphics.ZebraImageFactory");
			// getMethod finds only public methods, and the null receiver below requires getImage
			// to be static.
			Method getImage = factoryClazz.getMethod("getImage", InputStream.class);
			return (GraphicImage) getImage.invoke(null, stream);
		} catch (Exception e) {
			throw new IOException((e.getCause() != null ? e.getCause() : e).getLocalizedMessage());
		}
	}

	public static GraphicImage loadImage(final String filepath) throws IOException{
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			Class<?> factoryClazz = classLoader.loadClass("com.zebra.sdk.graphics.ZebraImageFactory");
			Method getImage = factoryClazz.getMethod("getImage", String.class);
			return (GraphicImage) getImage.invoke(null, filepath);
		} catch (Exception e) {
			throw new IOException(e.getCause().getLocalizedMessage());
		}
	}

	public static boolean isDriverPrinterConnection(Connection connection) {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			// Loading by name means that when the class is not available the answer is false
			// instead of a failure; a null connection also gives false through isInstance.
			Class<?> connectionClazz = classLoader.loadClass("com.zebra.sdk.comm.DriverPrinterConnection");
			return connectionClazz.isInstance(connection);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isUsbConnection(Connection connection) {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			Class<?> connectionClazz = classLoader.loadClass("com.zebra.sdk.comm.UsbConnection");
			return connectionClazz.isInstance(connection);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Create the correct TCP internal elements for a Card Connection
	 */
	public static ConnectionReestablisher createTcpCardReconnector(Connection connection, long ipAddress) {
		// The long ipAddress is autoboxed to Long to match the constructor found with Long.class;
		// any failure, including a missing class, returns null.
		try {
			Class<?> connectionReestablisherClazz = Class.forName("com.zebra.sdk.common.card.comm.internal.TcpCardConnectionReestablisher");
			Constructor<?> constructor = connectionReestablisherClazz.getDeclaredConstructor(Connection.class, Long.class);
			constructor.setAccessible(true);
			return (ConnectionReestablisher)constructor.newInstance(connection, ipAddress);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Create the correct USB internal elements for a Card Connection
	 */
	public static ConnectionReestablisher createUsbCardReconnector(Connection connection, long ipAddress) {
		try {
			Class<?> connectionReestablisherClazz = Class.forName("com.zebra.sdk.common.card.comm.internal.UsbCardConnectionReestablisher");
			Constructor<?> constructor = connectionReestablisherClazz.getDeclaredConstructor(Connection.class, Long.class);
			// As in the TCP variant, setAccessible allows a non-public constructor, and any
			// failure returns null.
			constructor.setAccessible(true);
			return (ConnectionReestablisher)constructor.newInstance(connection, ipAddress);
		} catch (Exception e) {
			return null;
		}
	}
}
