package org.quaridex.xjc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>The batch definition, root element <code>jbjf-batch-job</code>.</p>
 * <p>Each section is an optional element; each list getter returns the live list,
 * created on first read, as {@link JobStackType#getStack()} does.  An element that only
 * holds a text and a <code>name</code> attribute is a {@link JbjfParam}.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "jbjf-batch-job")
public class JbjfBatchDefinition {

	@XmlElement(name = "jbjf-parameters")
	protected JbjfParameters jbjfParameters;
	@XmlElement(name = "jbjf-email")
	protected JbjfEmail jbjfEmail;
	@XmlElement(name = "jbjf-directories")
	protected JbjfDirectories jbjfDirectories;
	@XmlElement(name = "jbjf-logs")
	protected JbjfLogs jbjfLogs;
	@XmlElement(name = "jbjf-connections")
	protected JbjfConnections jbjfConnections;
	@XmlElement(name = "jbjf-sql")
	protected JbjfSql jbjfSql;
	@XmlElement(name = "jbjf-export")
	protected JbjfExport jbjfExport;
	@XmlElement(name = "jbjf-ftp")
	protected JbjfFtp jbjfFtp;
	@XmlElement(name = "jbjf-tasks")
	protected JbjfTasks jbjfTasks;

	/** Gets the jbjf-parameters section. */
	public JbjfParameters getJbjfParameters() {
		return jbjfParameters;
	}

	/** Gets the jbjf-email section. */
	public JbjfEmail getJbjfEmail() {
		return jbjfEmail;
	}

	/** Gets the jbjf-directories section. */
	public JbjfDirectories getJbjfDirectories() {
		return jbjfDirectories;
	}

	/** Gets the jbjf-logs section. */
	public JbjfLogs getJbjfLogs() {
		return jbjfLogs;
	}

	/** Gets the jbjf-connections section. */
	public JbjfConnections getJbjfConnections() {
		return jbjfConnections;
	}

	/** Gets the jbjf-sql section. */
	public JbjfSql getJbjfSql() {
		return jbjfSql;
	}

	/** Gets the jbjf-export section. */
	public JbjfExport getJbjfExport() {
		return jbjfExport;
	}

	/** Gets the jbjf-ftp section. */
	public JbjfFtp getJbjfFtp() {
		return jbjfFtp;
	}

	/** Gets the jbjf-tasks section. */
	public JbjfTasks getJbjfTasks() {
		return jbjfTasks;
	}

	/**
	 * <p>&lt;jbjf-parameters&gt;: a list of &lt;param name&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfParameters {

		protected List<JbjfParam> param;

		/** Gets the live list of param. */
		public List<JbjfParam> getParam() {
			if (param == null) {
				param = new ArrayList<JbjfParam>();
			}
			return this.param;
		}
	}

	/**
	 * <p>&lt;jbjf-email&gt;: the success and failure messages and the recipients.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfEmail {

		@XmlElement(name = "email-success")
		protected EmailSuccess emailSuccess;
		@XmlElement(name = "email-failure")
		protected EmailFailure emailFailure;
		protected Notifications notifications;
		protected Attachments attachments;

		/** Gets the email-success message. */
		public EmailSuccess getEmailSuccess() {
			return emailSuccess;
		}

		/** Gets the email-failure message. */
		public EmailFailure getEmailFailure() {
			return emailFailure;
		}

		/** Gets the notifications. */
		public Notifications getNotifications() {
			return notifications;
		}

		/** Gets the attachments. */
		public Attachments getAttachments() {
			return attachments;
		}

		/** &lt;email-success email&gt;MESSAGE&lt;/email-success&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class EmailSuccess extends JbjfParam {

			@XmlAttribute
			protected String email;

			/** Gets the value of the email attribute. */
			public String getEmail() {
				return email;
			}
		}

		/** &lt;email-failure email&gt;MESSAGE&lt;/email-failure&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class EmailFailure extends JbjfParam {

			@XmlAttribute
			protected String email;

			/** Gets the value of the email attribute. */
			public String getEmail() {
				return email;
			}
		}

		/** &lt;notifications&gt;: a list of &lt;email name&gt;ADDRESS&lt;/email&gt;. */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Notifications {

			protected List<Email> email;

			/** Gets the live list of email. */
			public List<Email> getEmail() {
				if (email == null) {
					email = new ArrayList<Email>();
				}
				return this.email;
			}

			/** &lt;email name&gt;ADDRESS&lt;/email&gt; */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Email extends JbjfParam {
			}
		}

		/** &lt;attachments&gt;: a list of &lt;attachment name&gt;ADDRESS&lt;/attachment&gt;. */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Attachments {

			protected List<Attachment> attachment;

			/** Gets the live list of attachment. */
			public List<Attachment> getAttachment() {
				if (attachment == null) {
					attachment = new ArrayList<Attachment>();
				}
				return this.attachment;
			}

			/** &lt;attachment name&gt;ADDRESS&lt;/attachment&gt; */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Attachment extends JbjfParam {

				/** An item with its name attribute and text. */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Aitem extends JbjfParam {
				}
			}
		}

		/** An item with its name attribute and text. */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Aitem extends JbjfParam {
		}
	}

	/**
	 * <p>&lt;jbjf-directories&gt;: a list of &lt;directory name addressing&gt;PATH&lt;/directory&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfDirectories {

		protected List<Directory> directory;

		/** Gets the live list of directory. */
		public List<Directory> getDirectory() {
			if (directory == null) {
				directory = new ArrayList<Directory>();
			}
			return this.directory;
		}

		/** &lt;directory name addressing&gt;PATH&lt;/directory&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Directory extends JbjfParam {

			@XmlAttribute
			protected String addressing;

			/** Gets the value of the addressing attribute, absolute or relative. */
			public String getAddressing() {
				return addressing;
			}
		}
	}

	/**
	 * <p>&lt;jbjf-logs&gt;: a list of &lt;log-definition name&gt;&lt;log4j&gt;FILE&lt;/log4j&gt;&lt;/log-definition&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfLogs {

		@XmlElement(name = "log-definition")
		protected List<LogDefinition> logDefinition;

		/** Gets the live list of log-definition. */
		public List<LogDefinition> getLogDefinition() {
			if (logDefinition == null) {
				logDefinition = new ArrayList<LogDefinition>();
			}
			return this.logDefinition;
		}

		/** &lt;log-definition name&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class LogDefinition {

			@XmlAttribute
			protected String name;
			@XmlElement(name = "log4j")
			protected Log4J log4J;

			/** Gets the value of the name attribute. */
			public String getName() {
				return name;
			}

			/** Gets the log4j element. */
			public Log4J getLog4J() {
				return log4J;
			}

			/** &lt;log4j&gt;FILE&lt;/log4j&gt; */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Log4J extends JbjfParam {
			}
		}
	}

	/**
	 * <p>&lt;jbjf-connections&gt;: a list of &lt;connection name&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfConnections {

		protected List<Connection> connection;

		/** Gets the live list of connection. */
		public List<Connection> getConnection() {
			if (connection == null) {
				connection = new ArrayList<Connection>();
			}
			return this.connection;
		}

		/** &lt;connection name&gt; with server, database, url, user and password */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Connection {

			@XmlAttribute
			protected String name;
			protected String server;
			protected String database;
			protected String url;
			protected String user;
			protected String password;

			/** Gets the value of the name attribute. */
			public String getName() {
				return name;
			}

			/** Gets the server. */
			public String getServer() {
				return server;
			}

			/** Gets the database. */
			public String getDatabase() {
				return database;
			}

			/** Gets the JDBC url. */
			public String getUrl() {
				return url;
			}

			/** Gets the user. */
			public String getUser() {
				return user;
			}

			/** Gets the password. */
			public String getPassword() {
				return password;
			}
		}
	}

	/**
	 * <p>&lt;jbjf-sql&gt;: a list of &lt;sql-definition name category&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfSql {

		@XmlElement(name = "sql-definition")
		protected List<SqlDefinition> sqlDefinition;

		/** Gets the live list of sql-definition. */
		public List<SqlDefinition> getSqlDefinition() {
			if (sqlDefinition == null) {
				sqlDefinition = new ArrayList<SqlDefinition>();
			}
			return this.sqlDefinition;
		}

		/** &lt;sql-definition name category&gt; with &lt;param key&gt; and &lt;db-platform name&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class SqlDefinition {

			@XmlAttribute
			protected String name;
			@XmlAttribute
			protected String category;
			protected List<SqlParameters.Param> param;
			@XmlElement(name = "db-platform")
			protected List<JbjfParam> dbPlatform;

			/** Gets the value of the name attribute. */
			public String getName() {
				return name;
			}

			/** Gets the value of the category attribute. */
			public String getCategory() {
				return category;
			}

			/** Gets the live list of param. */
			public List<SqlParameters.Param> getParam() {
				if (param == null) {
					param = new ArrayList<SqlParameters.Param>();
				}
				return this.param;
			}

			/** Gets the live list of db-platform, each a statement and its platform name. */
			public List<JbjfParam> getDbPlatform() {
				if (dbPlatform == null) {
					dbPlatform = new ArrayList<JbjfParam>();
				}
				return this.dbPlatform;
			}

			/** The parameters of a statement. */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class SqlParameters {

				protected List<Param> param;

				/** Gets the live list of param. */
				public List<Param> getParam() {
					if (param == null) {
						param = new ArrayList<Param>();
					}
					return this.param;
				}

				/** &lt;param key&gt;VALUE&lt;/param&gt; */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Param extends JbjfParam {

					@XmlAttribute
					protected String key;

					/** Gets the value of the key attribute. */
					public String getKey() {
						return key;
					}
				}
			}
		}
	}

	/**
	 * <p>&lt;jbjf-export&gt;: a list of &lt;export-definition name&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfExport {

		@XmlElement(name = "export-definition")
		protected List<ExportDefinition> exportDefinition;

		/** Gets the live list of export-definition. */
		public List<ExportDefinition> getExportDefinition() {
			if (exportDefinition == null) {
				exportDefinition = new ArrayList<ExportDefinition>();
			}
			return this.exportDefinition;
		}

		/** &lt;export-definition name&gt; with resources, file, text-delimiter, header and fields */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class ExportDefinition {

			@XmlAttribute
			protected String name;
			protected List<JbjfParam> resource;
			protected String file;
			@XmlElement(name = "text-delimiter")
			protected String textDelimiter;
			protected String header;
			protected Fields fields;

			/** Gets the value of the name attribute. */
			public String getName() {
				return name;
			}

			/** Gets the live list of resource, each a text and its type. */
			public List<JbjfParam> getResource() {
				if (resource == null) {
					resource = new ArrayList<JbjfParam>();
				}
				return this.resource;
			}

			/** Gets the export file. */
			public String getFile() {
				return file;
			}

			/** Gets the text delimiter. */
			public String getTextDelimiter() {
				return textDelimiter;
			}

			/** Gets the header flag. */
			public String getHeader() {
				return header;
			}

			/** Gets the fields. */
			public Fields getFields() {
				return fields;
			}

			/** &lt;fields&gt;: a list of &lt;field&gt;NAME&lt;/field&gt;. */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Fields {

				protected List<Field> field;

				/** Gets the live list of field. */
				public List<Field> getField() {
					if (field == null) {
						field = new ArrayList<Field>();
					}
					return this.field;
				}

				/** &lt;field&gt;NAME&lt;/field&gt; */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Field extends JbjfParam {
				}
			}
		}
	}

	/**
	 * <p>&lt;jbjf-ftp&gt;: a list of &lt;ftp-definition name&gt;&lt;host&gt;HOST&lt;/host&gt;&lt;/ftp-definition&gt;.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfFtp {

		@XmlElement(name = "ftp-definition")
		protected List<FtpDefinition> ftpDefinition;

		/** Gets the live list of ftp-definition. */
		public List<FtpDefinition> getFtpDefinition() {
			if (ftpDefinition == null) {
				ftpDefinition = new ArrayList<FtpDefinition>();
			}
			return this.ftpDefinition;
		}

		/** &lt;ftp-definition name&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class FtpDefinition {

			@XmlAttribute
			protected String name;
			protected String host;

			/** Gets the value of the name attribute. */
			public String getName() {
				return name;
			}

			/** Gets the host. */
			public String getHost() {
				return host;
			}
		}
	}

	/**
	 * <p>&lt;jbjf-tasks&gt;: the tasks in the order they run.</p>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class JbjfTasks {

		protected List<Task> task;

		/** Gets the live list of task. */
		public List<Task> getTask() {
			if (task == null) {
				task = new ArrayList<Task>();
			}
			return this.task;
		}

		/** &lt;task id&gt; with a list of &lt;resource type&gt;TEXT&lt;/resource&gt; */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Task {

			@XmlAttribute
			protected String id;
			protected List<JbjfParam> resource;

			/** Gets the value of the id attribute, the task's class name. */
			public String getId() {
				return id;
			}

			/** Gets the live list of resource, each a text and its type. */
			public List<JbjfParam> getResource() {
				if (resource == null) {
					resource = new ArrayList<JbjfParam>();
				}
				return this.resource;
			}

			/** The dependencies of a task. */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Dependencies {

				protected List<Dependency> dependency;

				/** Gets the live list of dependency. */
				public List<Dependency> getDependency() {
					if (dependency == null) {
						dependency = new ArrayList<Dependency>();
					}
					return this.dependency;
				}

				/** A dependency with its name attribute and text. */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Dependency extends JbjfParam {
				}
			}
		}
	}
}
