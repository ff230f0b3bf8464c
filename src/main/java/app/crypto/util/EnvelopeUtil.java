/*
 * Opens and builds CMS-style enveloped data (digital envelopes) for one or more recipient
 * certificates. The encrypt methods check only that the input is non-empty, then pass the work to
 * an SM2 backend or to EnvelopeBuilder, chosen by the first recipient's certificate type. Both
 * decrypt paths do the same steps in order: find the KeyTransRecipientInfo that matches the
 * receiver certificate through matchesRecipient, unwrap the symmetric key with the provider using
 * SM2 or RSA PKCS#1, map the content-encryption OID to a cipher name through CipherRegistry, then
 * decrypt. decryptBytes works in memory, while decryptEnvelopeFile parses a file and streams it
 * through decryptToFile. All methods are static and share no state.
 */
package app.crypto.util;

import cfca.sadk.algorithm.util.BigFileCipherUtil;
import cfca.sadk.envelope.rsa.RSASymmetricCryptoUtil;
import cfca.sadk.envelope.sm2.SM2SymmetricCryptoUtil;
import cfca.sadk.lib.crypto.jni.JNISoftLib;
import cfca.sadk.lib.crypto.jni.JNISymAlg;

import app.cert.CertificateHolder;
import app.config.CacheSizes;
import app.content.ContentNode;
import app.content.ContentParser;
import app.crypto.CipherRegistry;
import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.crypto.RandomBytes;
import app.provider.CryptoProvider;
import crypto.envelope.EnvelopeBuilder;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * 数字信封工具类
 */
public class EnvelopeUtil {

	/**
	 * Every other member is static, so an instance carries no state.
	 */
	public EnvelopeUtil() {
		super();
	}

	/**
	 * Returns true as soon as one key-transport recipient matches the certificate by subject key
	 * identifier or by issuer and serial number, and false after a full scan with no match.
	 * Recipients of any other RecipientInfo kind are skipped, and parse failures become
	 * CryptoSdkException.
	 */
	public static boolean containsRecipient(CertificateHolder recipientCert, byte[] envelope) throws CryptoSdkException {
		try {
			// The input goes through Base64Utils.decodeIfEncoded before DER parsing, so callers
			// may pass either form that helper accepts.
			byte[] packedData = Base64Utils.decodeIfEncoded(envelope);
			ASN1InputStream inp = new ASN1InputStream(packedData);
			// Only the first DER object is read; its ContentInfo content must be an EnvelopedData
			// or getInstance throws.
			EnvelopedData envelopedData = EnvelopedData.getInstance(ContentInfo.getInstance(inp.readObject()).getContent());
			ASN1Set recipients = envelopedData.getRecipientInfos();
			X500Name issuer = recipientCert.getIssuerName();
			BigInteger serialNumber = recipientCert.getSerialNumber();
			// A certificate without a subject key identifier leaves this null, so only the
			// issuer-and-serial form can match.
			byte[] keyIdentifier = recipientCert.getSubjectKeyIdentifier() == null ? null : recipientCert.getSubjectKeyIdentifier().getKeyIdentifier();
			if (recipients != null) {
				int i = 0;
				int count = recipients.size();
				for (; i < count; i++) {
					RecipientInfo info = RecipientInfo.getInstance(recipients.getObjectAt(i));
					// Key agreement and other recipient kinds carry no KeyTransRecipientInfo and
					// are ignored.
					if (info.getInfo() instanceof KeyTransRecipientInfo) {
						KeyTransRecipientInfo transInfo = KeyTransRecipientInfo.getInstance(info.getInfo());
						boolean matches = EnvelopeUtil.matchesRecipient(transInfo, keyIdentifier, issuer, serialNumber);
						if (matches) {
							return true;
						}
					}
				}
				// Reached after every entry of a non-null recipient set failed to match.
				return false;
			}
		} catch (Exception e) {
			// The new exception keeps only the message of the original failure, not its cause.
			throw new CryptoSdkException(e.getMessage());
		}
		// Reached only when the recipient set is null.
		return false;
	}

	/**
	 * The backend is chosen by the type of recipients[0] alone, so a mixed list follows its first
	 * certificate. A null or empty array fails on that index and surfaces as CryptoSdkException.
	 */
	public static byte[] encryptBytes(byte[] src, String cipher, CertificateHolder[] recipients) throws CryptoSdkException {
		try {
			// This CryptoSdkException is caught below and rethrown with the same message.
			if (src == null || src.length <= 0)
				throw new CryptoSdkException("the souce data is null or empty!");
			if (CertUtils.isSm2Certificate(recipients[0])) {
				return envelope.EnvelopeUtil.encryptEnvelopeEncoded(src, cipher, recipients);
			} else {
				return EnvelopeBuilder.encryptForRecipients(src, cipher, recipients);
			}
		} catch (Exception e) {
			throw new CryptoSdkException(e.getMessage());
		}
	}

	/**
	 * Same dispatch as encryptBytes, but each backend is given the caller's provider to do the
	 * cryptographic work.
	 */
	public static byte[] encryptBytesWithProvider(byte[] src, String cipher, CertificateHolder[] recipients, CryptoProvider provider)
			throws CryptoSdkException {
		try {
			if (src == null || src.length <= 0)
				throw new CryptoSdkException("the souce data is null or empty!");
			if (CertUtils.isSm2Certificate(recipients[0])) {
				return envelope.EnvelopeUtil.encryptEnvelopeEncoded(src, cipher, recipients, provider);
			} else {
				return EnvelopeBuilder.encryptForRecipientsWith(src, cipher, recipients, provider);
			}
		} catch (Exception e) {
			throw new CryptoSdkException(e.getMessage());
		}
	}

	/**
	 * File.length returns 0 for a missing file as well as an empty one, so both cases raise the
	 * "empty" error. The SM2 check on recipients[0] selects the backend, as in encryptBytes.
	 */
	public static void encryptFile(String source, String target, String cipher, CertificateHolder[] recipients) throws CryptoSdkException {
		try {
			long length = new File(source).length();
			if (length <= 0) {
				throw new CryptoSdkException("the souce file is null or empty!");
			}
			if (CertUtils.isSm2Certificate(recipients[0])) {
				envelope.EnvelopeUtil.createEnvelopeFile(source, target, cipher, recipients);
			} else {
				EnvelopeBuilder.writeEnvelopeFile(source, target, cipher, recipients);
			}
		} catch (Exception e) {
			throw new CryptoSdkException(e.getMessage());
		}
	}

	/**
	 * Same as encryptFile, with the caller's provider passed through to whichever backend is
	 * chosen.
	 */
	public static void encryptFileWithProvider(String source, String target, String cipher, CertificateHolder[] recipients, CryptoProvider provider)
			throws CryptoSdkException {
		try {
			long length = new File(source).length();
			if (length <= 0) {
				throw new CryptoSdkException("the souce file is null or empty!");
			}
			if (CertUtils.isSm2Certificate(recipients[0])) {
				envelope.EnvelopeUtil.createEnvelopeFile(source, target, cipher, recipients, provider);
			} else {
				EnvelopeBuilder.writeEnvelopeFile(source, target, cipher, recipients, provider);
			}
		} catch (Exception e) {
			throw new CryptoSdkException(e.getMessage());
		}
	}

	/**
	 * The parser splits the file into a header node holding the recipient set and a body node
	 * holding the algorithm and ciphertext. Any failure, including one from decryptToFile, is
	 * rethrown under code 850935 with the cause kept.
	 */
	public final static void decryptEnvelopeFile(String envelope, String target, PrivateKey receiverKey, CertificateHolder verifiedReceiver,
			CryptoProvider provider) throws CryptoSdkException {
		try {
			ContentParser p = new ContentParser(new File(envelope));
			p.parse();
			EnvelopeUtil.decryptToFile(p.getHeader(), p.getBody(), receiverKey, verifiedReceiver, target, provider);
		} catch (Exception e) {
			throw new CryptoSdkException("850935", "解析消息数字信封失败", e);
		}
	}

	/**
	 * getId yields either an octet string (the subject-key-identifier form) or an
	 * issuer-and-serial structure, so comparing its primitive against both candidates matches
	 * either form. With a null keyIdentifier the first comparison is against null and is false.
	 */
	public static boolean matchesRecipient(KeyTransRecipientInfo keyTrans, byte[] keyIdentifier, X500Name issuer, BigInteger serialNumber) {
		RecipientIdentifier id = keyTrans.getRecipientIdentifier();
		DEROctetString subjectKeyIdentifier = keyIdentifier == null ? null : new DEROctetString(keyIdentifier);
		IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(issuer, serialNumber);
		return id.getId().toASN1Primitive().equals(subjectKeyIdentifier) || id.getId().toASN1Primitive().equals(issuerAndSerialNumber.toASN1Primitive());
	}

	/**
	 * headerNode must hold the DER of a SET OF RecipientInfo. In bodyNode, child 1 holds the
	 * content AlgorithmIdentifier and child 2 the encrypted content. provider is dereferenced for
	 * the key unwrap, so a null provider ends in CryptoSdkException. The target file is
	 * overwritten with the plaintext.
	 */
	public static void decryptToFile(ContentNode headerNode, ContentNode bodyNode, PrivateKey receiverKey, CertificateHolder verifiedReceiver, String target,
			CryptoProvider provider) throws CryptoSdkException {
		// The receiver certificate type drives both the key-unwrap algorithm and which
		// content-decryption branch runs.
		boolean isSm2 = CertUtils.isSm2Certificate(verifiedReceiver);
		BufferedOutputStream out = null;
		RandomAccessFile src = null;
		try {
			X500Name issuer = verifiedReceiver.getIssuerName();
			BigInteger serialNumber = verifiedReceiver.getSerialNumber();
			byte[] keyIdentifier = verifiedReceiver.getSubjectKeyIdentifier() == null ? null : verifiedReceiver.getSubjectKeyIdentifier().getKeyIdentifier();
			ASN1Set recipients = ASN1Set.getInstance(headerNode.getBytes());
			int i = 0;
			int count = recipients.size();
			ASN1OctetString receiverKeyMaterial = null;
			AlgorithmIdentifier receiverKeyMaterialAlgorithm = null;
			// The first matching recipient wins and later duplicates are never examined.
			while (i < count) {
				RecipientInfo info = RecipientInfo.getInstance(recipients.getObjectAt(i));
				if (info.getInfo() instanceof KeyTransRecipientInfo) {
					KeyTransRecipientInfo keyTrans = KeyTransRecipientInfo.getInstance(info.getInfo());
					boolean matches = EnvelopeUtil.matchesRecipient(keyTrans, keyIdentifier, issuer, serialNumber);
					if (matches) {
						receiverKeyMaterial = keyTrans.getEncryptedKey();
						receiverKeyMaterialAlgorithm = keyTrans.getKeyEncryptionAlgorithm();
						break;
					}
				}
				i++;
			}

			if (receiverKeyMaterial != null && receiverKeyMaterialAlgorithm != null) {
				// 制定算法解密内容
				AlgorithmIdentifier ai = AlgorithmIdentifier.getInstance(ASN1Sequence.getInstance(((ContentNode) bodyNode.children.get(1)).getBytes()));
				// Turns the OID into a name such as "DESede/CBC/PKCS7Padding". An OID missing from
				// the registry yields null, the indexOf call below then fails, and the failure
				// surfaces as CryptoSdkException.
				String nameForUsed = (String) CipherRegistry.algorithmToName.get(ai.getAlgorithm());
				CipherSpec asymCipherSpec = null;
				// Native routines are used only when the provider is a JNISoftLib; a null provider
				// counts as non-JNI.
				boolean withJni = provider == null ? false : provider instanceof JNISoftLib;
				// For CBC the IV travels as an OCTET STRING in the algorithm parameters and is
				// carried into the spec as RandomBytes. ECB and RC4 specs get no params, so their
				// getParams is null later.
				if (nameForUsed.indexOf("CBC") != -1) {
					ASN1OctetString iv;
					iv = (ASN1OctetString) ai.getParameters();
					RandomBytes params = new RandomBytes();
					params.setBytes(iv.getOctets());
					if (nameForUsed.equals("DESede/CBC/PKCS7Padding")) {
						asymCipherSpec = new CipherSpec("DESede/CBC/PKCS7Padding", params);
					} else if (nameForUsed.equals("SM4/CBC/PKCS7Padding")) {
						asymCipherSpec = new CipherSpec("SM4/CBC/PKCS7Padding", params);
					}
				} else if (nameForUsed.indexOf("ECB") != -1) {
					if (nameForUsed.equals("DESede/ECB/PKCS7Padding")) {
						asymCipherSpec = new CipherSpec("DESede/ECB/PKCS7Padding");
					} else if (nameForUsed.equals("SM4/ECB/PKCS7Padding")) {
						asymCipherSpec = new CipherSpec("SM4/ECB/PKCS7Padding");
					}
				} else if (nameForUsed.indexOf("RC4") != -1) {
					asymCipherSpec = new CipherSpec("RC4");
				}

				// A name with none of the six accepted spellings lands here. For example,
				// "AES/CBC/PKCS7Padding" contains "CBC" but matches neither equals test, so the
				// spec stays null.
				if (asymCipherSpec == null) {
					throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR, CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR_DES + "Algorithm is:" + nameForUsed);
				}

				// -------------------------decrypt the symmetric key with the receiver's private key ---------------------------	
				byte[] symmetricKey = null;
				CipherSpec keyProtectAsymSpec = null;
				// The unwrap algorithm follows the certificate type, not the
				// keyEncryptionAlgorithm read from the recipient entry.
				if (isSm2) {
					keyProtectAsymSpec = new CipherSpec("SM2");
				} else {
					keyProtectAsymSpec = new CipherSpec("RSA/ECB/PKCS1PADDING");
				}
				symmetricKey = provider.decrypt(keyProtectAsymSpec, receiverKey, receiverKeyMaterial.getOctets());
				// -------------------------use put out symmetric key to decrypt content ---------------------------	

				File tmp = new File(target);

				// FileOutputStream truncates an existing file, so a previous target's content does
				// not survive.
				if (!tmp.exists()) {
					tmp.createNewFile();
				}

				// Output is buffered with CacheSizes.cacheSizeSmall; the buffered bytes reach disk
				// only when the stream is closed in the finally block.
				out = new BufferedOutputStream(new FileOutputStream(tmp), CacheSizes.cacheSizeSmall);

				ContentNode contentNode = (ContentNode) bodyNode.children.get(2);

				// a content node with a single child holds the ciphertext in that child
				if (isSm2) {
					boolean oneNode = contentNode.children.size() == 1;
					ContentNode tmpNode = oneNode ? ((ContentNode) contentNode.children.get(0)) : contentNode;
					// The native SM4 routine is used only for JNI providers with the CBC name.
					// Every other SM2 case decrypts with the Java SM4Engine and the spec's params,
					// which are null for ECB.
					if (withJni && nameForUsed.equals("SM4/CBC/PKCS7Padding")) {
						BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_ChinaSM4_CBC, symmetricKey, (RandomBytes) asymCipherSpec.getParams(), tmpNode, out);
					} else {
						BigFileCipherUtil.bigFileDecrypt(symmetricKey, new SM4Engine(), (RandomBytes) asymCipherSpec.getParams(), tmpNode, out);
					}
				} else {
					// With zero or one child, the ciphertext is decrypted straight from the node
					// without opening the backing file.
					if (contentNode.children.size() < 2) {
						boolean oneNode = contentNode.children.size() == 1;
						ContentNode tmpNode = oneNode ? ((ContentNode) contentNode.children.get(0)) : contentNode;
						boolean isRc4 = asymCipherSpec.getAlgorithm().equals("RC4");
						// RC4 is a stream cipher, so no IV is passed on either route.
						if (isRc4) {
							if (withJni) {
								BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_rc4, symmetricKey, null, tmpNode, out);
							} else {
								BigFileCipherUtil.bigFileDecrypt(new RC4Engine(), symmetricKey, tmpNode, out);
							}
						} else {
							// The native route here handles only the two DESede names; any other
							// name is rejected below.
							if (withJni) {
								if (nameForUsed.equals("DESede/CBC/PKCS7Padding")) {
									BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_des_ede3_cbc, symmetricKey, (RandomBytes) asymCipherSpec.getParams(),
											tmpNode, out);
								} else if (nameForUsed.equals("DESede/ECB/PKCS7Padding")) {
									BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_des_ede3_ecb, symmetricKey, null, tmpNode, out);
								} else {
									throw new CryptoSdkException("do not support this algorithm:" + nameForUsed);
								}
							} else {
								// On the Java route, a null params value (ECB) and an IV (CBC) are
								// both passed as they are to the helper.
								BigFileCipherUtil.bigFileDecrypt(symmetricKey, new DESedeEngine(), (RandomBytes) asymCipherSpec.getParams(), tmpNode, out);
							}
						}
					} else {
						// ciphertext spread over several children: read it through the node's file
						boolean isRc4 = asymCipherSpec.getAlgorithm().equals("RC4");
						// The RandomAccessFile opened here is closed in the finally block,
						// whichever branch follows.
						if (isRc4) {
							src = new RandomAccessFile(contentNode.filePath, "r");
							if (withJni) {
								BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_rc4, symmetricKey, null, contentNode, out, src);
							} else {
								StreamCipher cipher = new RC4Engine();
								// Here the cipher is initialised for decryption (false) before the
								// helper is called, unlike the single-node route, which hands over
								// the raw key.
								cipher.init(false, new KeyParameter(symmetricKey));
								BigFileCipherUtil.bigFileDecrypt(cipher, contentNode, out, src);
							}
						} else {
							src = new RandomAccessFile(contentNode.filePath, "r");
							if (withJni) {
								if (nameForUsed.equals("DESede/CBC/PKCS7Padding")) {
									BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_des_ede3_cbc, symmetricKey, (RandomBytes) asymCipherSpec.getParams(),
											contentNode, out, src);
								} else if (nameForUsed.equals("DESede/ECB/PKCS7Padding")) {
									BigFileCipherUtil.bigFileDecrypt_JNI(JNISymAlg.NID_des_ede3_ecb, symmetricKey, null, contentNode, out, src);
								} else {
									throw new CryptoSdkException("do not support this algorithm:" + nameForUsed);
								}
							} else {
								DESedeEngine engine = new DESedeEngine();
								RandomBytes params = (RandomBytes) asymCipherSpec.getParams();
								PaddedBufferedBlockCipher cipher = null;
								// Null params means the ECB spec, so the engine is used directly.
								// Otherwise it is wrapped in CBC with the IV recovered earlier.
								// PKCS7 padding is stripped in both cases.
								if (params == null) {
									cipher = new PaddedBufferedBlockCipher(engine, new PKCS7Padding());
									KeyParameter kp = new KeyParameter(symmetricKey);
									cipher.init(false, kp);
								} else {
									CBCBlockCipher cbc = new CBCBlockCipher(engine);
									cipher = new PaddedBufferedBlockCipher(cbc, new PKCS7Padding());
									ParametersWithIV ivParam = new ParametersWithIV(new KeyParameter(symmetricKey), params.getBytes());
									cipher.init(false, ivParam);
								}
								BigFileCipherUtil.bigFileDecrypt(cipher, contentNode, out, src);
							}
						}
					}
				}
			} else {
				// This plain Exception is caught just below and turned into CryptoSdkException
				// with the same message.
				throw new Exception("can not find the receiver!!!");
			}
		} catch (Exception e) {
			// Only the message survives; the original exception's stack and type are dropped.
			throw new CryptoSdkException(e.getMessage());
		} finally {
			// src is closed before out. Closing out flushes the last buffered plaintext to the
			// target, and a failure there is reported as CryptoSdkException.
			try {
				if (src != null)
					src.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				throw new CryptoSdkException(e.getMessage());
			}
		}
	}

	/**
	 * In-memory counterpart of decryptToFile. The envelope is parsed as a full ContentInfo, and
	 * every failure, including a missing recipient, is rethrown under code 850935 with the cause
	 * kept.
	 */
	public static final byte[] decryptBytes(byte[] envelope, PrivateKey receiverKey, CertificateHolder verifiedReceiver, CryptoProvider provider)
			throws CryptoSdkException {
		try {
			boolean isSm2 = CertUtils.isSm2Certificate(verifiedReceiver);
			byte[] packedData = Base64Utils.decodeIfEncoded(envelope);
			EnvelopedData envelopedData = EnvelopedData.getInstance(ContentInfo.getInstance(new ASN1InputStream(packedData).readObject()).getContent());
			ASN1Set recipients = envelopedData.getRecipientInfos();
			X500Name issuer = verifiedReceiver.getIssuerName();
			BigInteger serialNumber = verifiedReceiver.getSerialNumber();
			byte[] keyIdentifier = verifiedReceiver.getSubjectKeyIdentifier() == null ? null : verifiedReceiver.getSubjectKeyIdentifier().getKeyIdentifier();
			// Recipient lookup runs before any key operation; a null set stops here.
			if (recipients == null) {
				throw new CryptoSdkException("the receiver is null!!!");
			}
			int i = 0;
			int count = recipients.size();
			ASN1OctetString receiverKeyMaterial = null;
			AlgorithmIdentifier receiverKeyMaterialAlgorithm = null;
			// Same first-match scan as decryptToFile, using matchesRecipient on each key-transport
			// entry.
			while (i < count) {
				RecipientInfo info = RecipientInfo.getInstance(recipients.getObjectAt(i));
				if (info.getInfo() instanceof KeyTransRecipientInfo) {
					KeyTransRecipientInfo keyTrans = KeyTransRecipientInfo.getInstance(info.getInfo());
					boolean matches = EnvelopeUtil.matchesRecipient(keyTrans, keyIdentifier, issuer, serialNumber);
					if (matches) {
						receiverKeyMaterial = keyTrans.getEncryptedKey();
						receiverKeyMaterialAlgorithm = keyTrans.getKeyEncryptionAlgorithm();
						break;
					}
				}
				i++;
			}

			if (receiverKeyMaterial == null || receiverKeyMaterialAlgorithm == null) {
				throw new CryptoSdkException("can not find the receiver!!!");
			}
			// -------------------------decrypt the symmetric key with the receiver's private key
			byte[] symmetricKey = null;
			CipherSpec keyProtectAsymSpec = null;
			if (isSm2) {
				keyProtectAsymSpec = new CipherSpec("SM2");
			} else {
				keyProtectAsymSpec = new CipherSpec("RSA/ECB/PKCS1PADDING");
			}
			// The key is unwrapped before the content algorithm is resolved, so an unsupported
			// algorithm is detected only after the private-key operation.
			symmetricKey = provider.decrypt(keyProtectAsymSpec, receiverKey, receiverKeyMaterial.getOctets());
			// -------------------------resolve the content encryption algorithm---------------------------
			EncryptedContentInfo encryptedContent = envelopedData.getEncryptedContentInfo();
			// The whole ciphertext is held in memory through getOctets, unlike the streaming file
			// path.
			ASN1OctetString object = encryptedContent.getEncryptedContent();
			AlgorithmIdentifier ai = encryptedContent.getContentEncryptionAlgorithm();
			String nameForUsed = (String) CipherRegistry.algorithmToName.get(ai.getAlgorithm());

			CipherSpec asymCipherSpec = null;
			boolean withJni = provider == null ? false : provider instanceof JNISoftLib;
			// Same name-to-spec mapping as decryptToFile: CBC names carry the IV from the
			// parameters, while ECB and RC4 carry none.
			if (nameForUsed.indexOf("CBC") != -1) {
				ASN1OctetString iv;
				iv = (ASN1OctetString) ai.getParameters();
				RandomBytes params = new RandomBytes();
				params.setBytes(iv.getOctets());

				if (nameForUsed.equals("DESede/CBC/PKCS7Padding")) {
					asymCipherSpec = new CipherSpec("DESede/CBC/PKCS7Padding", params);
				} else if (nameForUsed.equals("SM4/CBC/PKCS7Padding")) {
					asymCipherSpec = new CipherSpec("SM4/CBC/PKCS7Padding", params);
				}
			} else if (nameForUsed.indexOf("ECB") != -1) {
				if (nameForUsed.equals("DESede/ECB/PKCS7Padding")) {
					asymCipherSpec = new CipherSpec("DESede/ECB/PKCS7Padding");
				} else if (nameForUsed.equals("SM4/ECB/PKCS7Padding")) {
					asymCipherSpec = new CipherSpec("SM4/ECB/PKCS7Padding");
				}
			} else if (nameForUsed.indexOf("RC4") != -1) {
				asymCipherSpec = new CipherSpec("RC4");
			}

			if (asymCipherSpec == null) {
				throw new CryptoSdkException(CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR, CryptoSdkException.UNSUPPORT_DECRYPT_ALG_ERR_DES + "Algorithm is:" + nameForUsed);
			}

			// -------------------------use put out symmetric key to decrypt content ---------------------------
			byte[] result = null;
			// The symmetric helper is chosen by certificate type; the false flag selects
			// decryption, and withJni selects native or Java routines.
			if (isSm2) {
				result = SM2SymmetricCryptoUtil.symmetricCrypt(withJni, false, symmetricKey, object.getOctets(), asymCipherSpec);
			} else {
				result = RSASymmetricCryptoUtil.symmetricCrypt(withJni, false, symmetricKey, object.getOctets(), asymCipherSpec);
			}
			return result;
		} catch (Exception e) {
			throw new CryptoSdkException("850935", "解析消息数字信封失败", e);
		}
	}
}
