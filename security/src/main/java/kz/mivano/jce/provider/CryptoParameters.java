package kz.mivano.jce.provider;

import kz.mivano.jce.consts.StorageType;
import kz.mivano.jce.utils.StringUtils;

/**
 * Mutable settings holder. Every setter returns this so calls can be chained. Unset strings are
 * null, and storeType defaults to 0, which is STORE_INTERNAL_CONTAINER.
 */
public class CryptoParameters {
	public CryptoParameters()
	{
		
	}
	
	/**
	 * Клонируем параметры, для создания копии
	 * 
	 * @param p
	 */
	public CryptoParameters(CryptoParameters p)
	{
		// Copies every field one by one. A field added to this class must also be added here, or
		// copies will silently lose it. Shared String references are fine because Strings are
		// immutable.
		this.provider = p.getProvider();
		this.keystorePath = p.getKeystorePath();
		this.CA_storePath = p.getCAStorePath();
		this.defaultKeyUID = p.getDefaultKeyUID();
		this.defaultPIN = p.getDefaultPIN();
		this.container = p.getContainer();
		this.alias = p.getAlias();
		this.profile = p.getProfile();
		this.serialNumber = p.getSerialNumber();
		this.trustedStorePath = p.getTrustedStorePath();
		// The trusted store password and the default PIN travel with the copy as well.
		this.trustedStorePassword = p.getTrustedStorePassword();
		this.storeType = p.getStoreType();
	}
	
	/**
	 * Тип провайдера криптографии используемый для работы
	 */
	protected String provider;

	/**
	 * Путь к хранилищу ключей
	 */
	protected String keystorePath;

	/**
	 * Путь к хранилищу сертификатов CA
	 */
	protected String CA_storePath;

	/**
	 * UID ключа используемый по умолчанию
	 */
	protected String defaultKeyUID;

	/**
	 * PIN-Code используемый по умолчанию
	 */
	protected String defaultPIN;

	/**
	 * Контейнер ключа используемый в криптоинтерфейсе
	 */
	protected String container;

	/**
	 * Alias для BIN файла
	 */
	protected String alias;

	/**
	 * Профиль для работы ruToken
	 */
	protected String profile;
	
	/**
	 * Серийный номер Сертификата
	 */
	protected String serialNumber;
	
	/**
	 * Путь к файлу основного хранилища TrustedStore.p12
	 */
	protected String trustedStorePath;
	
	/**
	 * Пароль для доступа к основному хранилищу TrustedStore.p12
	 */
	protected String trustedStorePassword;

	/**
	 * Тип хранилища (см. StorageType)
	 */
	protected int storeType;
	
	
	/* ------------------------------------------------------------- */

	public CryptoParameters setProvider(String provider)
	{
		this.provider = provider;
		return this;
	}

	public String getProvider()
	{
		return this.provider;
	}

	public CryptoParameters setKeystorePath(String path)
	{
		this.keystorePath = path;
		return this;
	}

	public String getKeystorePath()
	{
		return this.keystorePath;
	}

	public CryptoParameters setCAStorePath(String path)
	{
		this.CA_storePath = path;
		return this;
	}

	public String getCAStorePath()
	{
		return this.CA_storePath;
	}

	public CryptoParameters setDefaultKeyUID(String uid)
	{
		this.defaultKeyUID = uid;
		return this;
	}

	public String getDefaultKeyUID()
	{
		return this.defaultKeyUID;
	}

	public CryptoParameters setDefaultPIN(String pin)
	{
		this.defaultPIN = pin;
		return this;
	}

	public String getDefaultPIN()
	{
		return this.defaultPIN;
	}

	public CryptoParameters setContainer(String container)
	{
		this.container = container;
		return this;
	}

	public String getContainer()
	{
		return this.container;
	}

	public CryptoParameters setAlias(String alias)
	{
		this.alias = alias;
		return this;
	}

	public String getAlias()
	{
		return this.alias;
	}

	public CryptoParameters setProfile(String profile)
	{
		this.profile = profile;
		return this;
	}

	public String getProfile()
	{
		return this.profile;
	}

	/**
	 * The value is not checked against the StorageType constants; an unknown value only shows up
	 * as "Unknown" in toString.
	 */
	public CryptoParameters setStoreType(int storeType)
	{
		this.storeType = storeType;
		return this;
	}

	public int getStoreType()
	{
		return this.storeType;
	}
	
	/**
	 * Получаем серийный номер Сертификата
	 * 
	 * @return
	 */
	public String getSerialNumber()
	{
		return this.serialNumber;
	}
	
	/**
	 * Ставим Серийный номер Сертификата
	 * 
	 * @param sn
	 * @return
	 */
	public CryptoParameters setSerialNumber(String sn)
	{
		this.serialNumber = sn;
		return this;
	}	
	
	
	/**
	 * Задаём путь к файлу основного хранилища TrustedStore.p12
	 * 
	 * @param storePath путь к файлу основного хранилища TrustedStore.p12
	 */
	public CryptoParameters setTrustedStorePath(String storePath)
	{
		this.trustedStorePath = storePath;
		return this;
	}

	public String getTrustedStorePath()
	{
		return this.trustedStorePath;
	}
	
	/**
	 * Задаём пароль для доступа к основному хранилищу TrustedStore.p12
	 * 
	 * @param password пароль хранилища TrustedStore.p12
	 */
	public CryptoParameters setTrustedStorePassword(String password)
	{
		this.trustedStorePassword = password;
		return this;
	}

	public String getTrustedStorePassword()
	{
		return this.trustedStorePassword;
	}


	/**
	 * Shows only whether a default PIN is set, never its value. The serial number and the trusted
	 * store path and password are left out entirely. Lines are separated with CRLF.
	 */
	@Override public String toString()
	{
		return "Provider: " + provider +
				"\r\nKey store path: " + keystorePath +
				"\r\nCA store path: " + CA_storePath +
				"\r\nDefault key UID: " + defaultKeyUID +
				"\r\nDefault PIN: " + (StringUtils.isEmpty(defaultPIN) ? "none" : "present") +
				"\r\nContainer: " + container +
				"\r\nAlias: " + alias +
				"\r\nProfile: " + profile +
				"\r\nStore type: " + StorageType.getStoreName(storeType);
	}
}
