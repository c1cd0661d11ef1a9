package com.selratra.util;

import com.selratra.consts.OperationRoleType;
import com.selratra.http.JerseyApplication;
import com.selratra.http.NeedLogin;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Path;

import org.glassfish.jersey.server.ResourceConfig;

public class ApiSqlGenerator {

	// convert java api service to the SQL
	public static void main(String[] args) throws ClassNotFoundException {
		ApiSqlGenerator genarateApiSql = new ApiSqlGenerator();
		// use your own jersey application here!
		genarateApiSql.generate(new JerseyApplication());
	}

	/**
	 * generate user management SQL from the api resource
	 * 
	 * @param resourceConfig
	 * @throws ClassNotFoundException 
	 */
	public void generate(ResourceConfig resourceConfig) throws ClassNotFoundException {
		Set<Class<?>> classSet = resourceConfig.getClasses();
		List<ApiClass> apiClasses = new ArrayList<>();
		for (Class<?> cl : classSet) {
			ApiClass apiClass = new ApiClass();
			// find the base API path
			for (Annotation annotationClass : cl.getAnnotations()) {
				// Only the class-level @Path is used. A class without one keeps pathClass null.
				if (Path.class == annotationClass.annotationType()) {
					apiClass.setPathClass(cutAnnotation(annotationClass.toString()));
					break;
				}
			}
			for (Method method : cl.getMethods()) {
				Api api = new Api();
				// Only methods carrying an HTTP-method annotation are kept, unless a referred
				// class decides otherwise.
				boolean addApi = analyzeFuncAnnotation(method.getAnnotations(), api, false);
				analyzeClassRefer(resourceConfig, apiClass, method, api, addApi);
			}
			apiClasses.add(apiClass);
		}
		// log output
		toSql(apiClasses);

	}

	/**
	 * analyze the Annotations of methods
	 * 
	 * @param annotations
	 * @param api
	 * @param isRefer
	 * @return
	 */
	private boolean analyzeFuncAnnotation(Annotation[] annotations, Api api, boolean isRefer) {
		boolean addApi = false;
		for (Annotation funcAnnotation : annotations) {
			Class<? extends Annotation> annotationType = funcAnnotation.annotationType();
			String annotationTypeName = annotationType.getSimpleName();
			if (isMethodAnnotation(annotationTypeName)) {
				addApi = true;
				api.setMethod(annotationTypeName);
			}
			if (Path.class == annotationType) {
				api.setPath(isRefer ? api.getPath() + cutAnnotation(funcAnnotation.toString())
						: cutAnnotation(funcAnnotation.toString()));
			}
			if (NeedLogin.class == annotationType) {
				api.setRoleType(cutAnnotation(funcAnnotation.toString()));
			}
		}
		return addApi;
	}

	/**
	 * analyze class refer
	 * 
	 * @param resourceConfig
	 * @param apiClass
	 * @param method
	 * @param api
	 * @param addApi
	 * @throws SecurityException
	 * @throws ClassNotFoundException
	 */
	private void analyzeClassRefer(ResourceConfig resourceConfig, ApiClass apiClass, Method method, Api api,
			boolean addApi) throws SecurityException, ClassNotFoundException {
		// referred Class
		Class<?> returnType = method.getReturnType();
		// A method returning Class<T> is treated as pointing to a referred resource class.
		// getClass is excluded because every class inherits it.
		if ("java.lang.Class".equals(returnType.getName()) && !("getClass".equals(method.getName()))) {
			String className = method.getGenericReturnType().getTypeName();
			// Strips the generic wrapper, so "java.lang.Class<com.selratra.Foo>" becomes
			// "com.selratra.Foo"; this assumes a single, non-nested type argument.
			className = className.substring("java.lang.Class<".length(), className.length() - 1);
			// Only the first public method of the referred class is read. Its @Path is appended to
			// the path already on api, and its result replaces addApi.
			addApi = analyzeFuncAnnotation(resourceConfig.getClassLoader().loadClass(className).getMethods()[0]
					.getAnnotations(), api, true);
		}
		if (addApi) {
			apiClass.getApis().add(api);
		}
	}

	/**
	 * These are matched against annotation simple names, so any annotation named GET, POST and so
	 * on counts as an HTTP method.
	 */
	String[] method = { "POST", "GET", "PUT", "DELETE", "HEAD", "OPTIONS", "PATCH", "TRACE" };
	List<String> methodList = Arrays.asList(method);

	/**
	 * whether the resources is the Method
	 * 
	 * @param annotationTypeName
	 * @return
	 */
	private boolean isMethodAnnotation(String annotationTypeName) {
		return methodList.contains(annotationTypeName);
	}

	/**
	 * get the path about the annotation
	 * 
	 * @param annotation
	 * @return
	 */
	private String cutAnnotation(String annotation) {
		// Takes the quoted value and drops the closing quote and bracket. For example,
		// "@javax.ws.rs.Path(\"/users\")" gives "/users".
		return annotation.substring(annotation.indexOf("(\"") + "(\"".length(), annotation.length() - 2);

	}

	/**
	 * LOG output to SQL
	 * 
	 * @param apiClasses
	 */
	private void toSql(List<ApiClass> apiClasses) {
		System.out.println("effective class Num:" + apiClasses.size());
		for (ApiClass apiClass : apiClasses) {
			for (int i = 0; i < apiClass.apis.size(); i++) {
				// When the class path is "/", the method path is used alone so the URL does not
				// start with "//". Otherwise the class path and the method path are joined.
				System.out.println("insert into operation_api(operation_role_type,method,url) values("
						+ apiClass.getApis().get(i).getRoleType() + ",\"" + apiClass.getApis().get(i).getMethod()
						+ "\",\""
						+ (apiClass.getPathClass().equals("/") && !apiClass.getApis().get(i).getPath().equals("")
								&& apiClass.getApis().get(i).getPath() != null ? apiClass.getApis().get(i).getPath()
										: apiClass.getPathClass() + apiClass.getApis().get(i).getPath())
						+ "\");");
			}

		}
	}

	class ApiClass {
		private String pathClass;
		private List<Api> apis = new ArrayList<Api>();

		public String getPathClass() {
			return pathClass;
		}

		public void setPathClass(String pathClass) {
			this.pathClass = pathClass;
		}

		public List<Api> getApis() {
			return apis;
		}

		public void setApis(List<Api> apis) {
			this.apis = apis;
		}

	}

	class Api {
		private String method = "";
		private String path = "";
		/**
		 * Every api starts with the ALL role.
		 */
		private Integer roleType = OperationRoleType.ALL.getDBValue();

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public Integer getRoleType() {
			return roleType;
		}

		public void setRoleType(String _roleType) {
			this.roleType = OperationRoleType.ALL.getDBValue();
		}

	}
}
