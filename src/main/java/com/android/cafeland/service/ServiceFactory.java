/*
 * Holds one process-wide service object, created when the class is first loaded. Every
 * getInstance().getService() caller therefore gets the same instance.
 */
package com.android.cafeland.service;

/**
 * Hands out the one ICreatMarkService that the screens and controllers share. CreatMarkService
 * holds no state, so one instance serves the UI thread and the worker threads alike.
 */
public class ServiceFactory {

	/**
	 * Eager static initialisation happens once, under the JVM's class-loading lock, so no caller
	 * can see two instances.
	 */
	private static final ServiceFactory instance = new ServiceFactory();
	private final ICreatMarkService service = new CreatMarkService();

	public static ServiceFactory getInstance() {
		return instance;
	}

	public ICreatMarkService getService() {
		return service;
	}
}
